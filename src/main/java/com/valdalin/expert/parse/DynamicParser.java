/*
 * Takes the info field of a response and maps it with Gson onto one DynamicMoreBean, returning
 * null when info is missing, empty or the text null.
 */
package com.valdalin.expert.parse;

import com.valdalin.expert.base.BaseParser;
import com.valdalin.expert.domain.DynamicMoreBean;
import com.valdalin.expert.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicParser extends BaseParser<DynamicMoreBean> {
    @Override
    public DynamicMoreBean parseJSON(String json) {
        DynamicMoreBean bean = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String info = jsonObject.getString("info");
            if (info != null && !"".equals(info) && !"null".equals(info)) {
                //把info转换成实体bean
                bean = JsonUtils.getGson().fromJson(info, DynamicMoreBean.class);
            }
        } catch (JSONException e) {
            // Malformed outer JSON or a missing info key ends up here and leaves the result null.
            e.printStackTrace();
        }
        return bean;
    }
}
