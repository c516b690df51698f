/*
 * Parses the info field of a response with fastjson into a list of HomeCategoryBean; null comes
 * back when info is missing or has no content.
 */
package com.valdalin.expert.parse;

import com.alibaba.fastjson.JSONArray;
import com.valdalin.expert.base.BaseParser;
import com.valdalin.expert.domain.HomeCategoryBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeCategoryItemParser extends BaseParser<List<HomeCategoryBean>> {
    @Override
    public List<HomeCategoryBean> parseJSON(String json) {
        List<HomeCategoryBean> list = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String info = jsonObject.getString("info");
            if (info != null && !"".equals(info) && !"null".equals(info)) {
                //把info转换成实体bean
                list = JSONArray.parseArray(info, HomeCategoryBean.class);
            }
        } catch (JSONException e) {
            // Catches org.json failures only; fastjson errors from the array parse are not caught
            // and propagate.
            e.printStackTrace();
        }

        return list;
    }
}
