/*
 * Takes the info field of a response and maps it with Gson onto a MySmsBean, returning null if
 * that field is missing, empty or the text null.
 */
package com.valdalin.expert.parse;

import com.valdalin.expert.base.BaseParser;
import com.valdalin.expert.domain.MySmsBean;
import com.valdalin.expert.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MySmsParse extends BaseParser<com.valdalin.expert.domain.MySmsBean> {
    @Override
    public MySmsBean parseJSON(String json) {
        MySmsBean bean = null;
        try {
            //解析全部的json数据
            JSONObject jsonObject = new JSONObject(json);
            String info = jsonObject.getString("info");
            //判断是否有数据
            if (info != null && !"".equals(info) && !"null".equals(info)) {
                //把info转换成实体bean
                bean = JsonUtils.getGson().fromJson(info, MySmsBean.class);
            }

        } catch (JSONException e) {
            // Gson errors are not JSONException, so only org.json failures are swallowed here.
            e.printStackTrace();
        }
        return bean;
    }
}
