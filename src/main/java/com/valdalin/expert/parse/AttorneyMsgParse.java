/*
 * Takes the info field of a response, deletes paragraph tags from its text, then maps it with Gson
 * onto an AttorneyMsgBean, or returns null when info is missing or empty.
 */
package com.valdalin.expert.parse;

import com.valdalin.expert.base.BaseParser;
import com.valdalin.expert.domain.AttorneyMsgBean;
import com.valdalin.expert.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AttorneyMsgParse extends BaseParser<AttorneyMsgBean> {
    @Override
    public AttorneyMsgBean parseJSON(String json) {
        AttorneyMsgBean attorneyMsgBean=null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String info = jsonObject.getString("info");
            if (info != null && !"".equals(info) && !"null".equals(info)) {
                // The second pattern is the escaped form <\/p>; e.g. {"a":"<p>Hi<\/p>"} becomes
                // {"a":"Hi"} before Gson parses it.
                info=info.replace("<p>","").replace("<\\/p>","");
                attorneyMsgBean = JsonUtils.getGson().fromJson(info, AttorneyMsgBean.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return attorneyMsgBean;
    }
}
