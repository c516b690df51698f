/*
 * Reads the info field of a response and maps it with Gson onto a SearchBean; null is returned
 * when info is missing, empty or the text null.
 */
package com.valdalin.expert.parse;

import com.valdalin.expert.base.BaseParser;
import com.valdalin.expert.domain.SearchBean;
import com.valdalin.expert.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchParse extends BaseParser<com.valdalin.expert.domain.SearchBean> {
    @Override
    public SearchBean parseJSON(String json) {
        SearchBean bean = null;
        try {
            //解析全部的json数据
            JSONObject jsonObject = new JSONObject(json);
            String info = jsonObject.getString("info");
            //判断是否有数据
            if (info != null && !"".equals(info) && !"null".equals(info)) {
                //把info转换成实体bean
                bean = JsonUtils.getGson().fromJson(info, SearchBean.class);
            }

        } catch (JSONException e) {
            // Only org.json failures are swallowed, and the result then stays null.
            e.printStackTrace();
        }
        return bean;
    }
}
