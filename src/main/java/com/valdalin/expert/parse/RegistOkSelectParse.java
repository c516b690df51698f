/*
 * Takes the info field of a response and maps it with Gson onto one RegistOkSelectBean, or returns
 * null when info is absent, empty or the text null.
 */
package com.valdalin.expert.parse;

import com.valdalin.expert.base.BaseParser;
import com.valdalin.expert.domain.RegistOkSelectBean;
import com.valdalin.expert.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistOkSelectParse extends BaseParser<com.valdalin.expert.domain.RegistOkSelectBean> {
    @Override
    public RegistOkSelectBean parseJSON(String json) {
        RegistOkSelectBean bean = null;
        try {
            //解析全部的json数据
            JSONObject jsonObject = new JSONObject(json);
            // Throws JSONException when the response lacks an info key, which skips the Gson step
            // and returns null.
            String info = jsonObject.getString("info");
            //判断是否有数据
            if (info != null && !"".equals(info) && !"null".equals(info)) {
                //把info转换成实体bean
                bean = JsonUtils.getGson().fromJson(info, RegistOkSelectBean.class);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
