/*
 * Takes the info field of a response and maps it with Gson onto one AttorneyMoreBean; when there
 * is no usable info, the result is null.
 */
package com.valdalin.expert.parse;

import com.valdalin.expert.base.BaseParser;
import com.valdalin.expert.domain.AttorneyMoreBean;
import com.valdalin.expert.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AttorneyListParse extends BaseParser<AttorneyMoreBean> {
    @Override
    public AttorneyMoreBean parseJSON(String json) {
        AttorneyMoreBean attorneyMoreBean = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing info key throws JSONException here, which is caught below, so the result
            // stays null.
            String info = jsonObject.getString("info");
            if (info != null && !"".equals(info) && !"null".equals(info)) {
                attorneyMoreBean = JsonUtils.getGson().fromJson(info, AttorneyMoreBean.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return attorneyMoreBean;
    }
}
