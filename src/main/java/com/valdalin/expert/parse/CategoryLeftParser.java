/*
 * Reads the info field of a response and, when it holds content, lets fastjson parse it as an
 * array of CategoryLeftBean; otherwise null is returned.
 */
package com.valdalin.expert.parse;

import com.alibaba.fastjson.JSONArray;
import com.valdalin.expert.base.BaseParser;
import com.valdalin.expert.domain.CategoryLeftBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryLeftParser extends BaseParser<List<CategoryLeftBean>> {
    @Override
    public List<CategoryLeftBean> parseJSON(String json) {
        List<CategoryLeftBean> categoryBeans = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String info = jsonObject.getString("info");
            if (info != null && !"".equals(info) && !"null".equals(info)) {
                //把info转换成实体bean
                categoryBeans = JSONArray.parseArray(info, CategoryLeftBean.class);
            }
        } catch (JSONException e) {
            // Only org.json's JSONException lands here; a fastjson parse error is a different
            // class and reaches the caller.
            e.printStackTrace();
        }
        return categoryBeans;
    }
}
