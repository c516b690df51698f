/*
 * Reads info out of a response object and has fastjson turn it into a list of
 * HomeCategoryListBean; an info that is absent, empty or the text null produces a null list.
 */
package com.valdalin.expert.parse;

import com.alibaba.fastjson.JSONArray;
import com.valdalin.expert.base.BaseParser;
import com.valdalin.expert.domain.HomeCategoryListBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeCategoryListParser extends BaseParser<List<HomeCategoryListBean>> {
    @Override
    public List<HomeCategoryListBean> parseJSON(String json) {
        List<HomeCategoryListBean> homeCategoryListBeen = null;
        try {
            // Input that is not a JSON object throws JSONException here, so the method returns
            // null rather than failing.
            JSONObject jsonObject = new JSONObject(json);
            String info = jsonObject.getString("info");
            if (info != null && !"".equals(info) && !"null".equals(info)) {
                //把info转换成实体bean
                homeCategoryListBeen = JSONArray.parseArray(info, HomeCategoryListBean.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return homeCategoryListBeen;
    }
}
