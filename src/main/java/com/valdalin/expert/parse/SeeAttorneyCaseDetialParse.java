/*
 * Pulls the info field from a response and maps it with Gson onto one SeeAttorneyCaseDetialBean,
 * giving null when info is absent, blank or the text null.
 */
package com.valdalin.expert.parse;

import com.valdalin.expert.base.BaseParser;
import com.valdalin.expert.domain.SeeAttorneyCaseDetialBean;
import com.valdalin.expert.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SeeAttorneyCaseDetialParse extends BaseParser<SeeAttorneyCaseDetialBean> {
    @Override
    public SeeAttorneyCaseDetialBean parseJSON(String json) {
        SeeAttorneyCaseDetialBean bean = null;
        try {
            //解析全部的json数据
            JSONObject jsonObject = new JSONObject(json);
            // A response without an info key throws here, and the catch below turns that into a
            // null result.
            String info = jsonObject.getString("info");
            //判断是否有数据
            if (info != null && !"".equals(info) && !"null".equals(info)) {
                //把info转换成实体bean
                bean = JsonUtils.getGson().fromJson(info, SeeAttorneyCaseDetialBean.class);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
