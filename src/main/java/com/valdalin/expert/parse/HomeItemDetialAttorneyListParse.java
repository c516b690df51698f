/*
 * Parses the info field of a response with fastjson into a list of AttorneyBean, or gives null
 * when info is missing, empty or the text null.
 */
package com.valdalin.expert.parse;

import com.alibaba.fastjson.JSONArray;
import com.valdalin.expert.base.BaseParser;
import com.valdalin.expert.domain.AttorneyBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeItemDetialAttorneyListParse extends BaseParser<List<AttorneyBean>> {
    @Override
    public List<AttorneyBean> parseJSON(String json) {
        List<AttorneyBean> list = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String info = jsonObject.getString("info");
            if (info != null && !"".equals(info) && !"null".equals(info)) {
                //把info转换成实体bean
                list = JSONArray.parseArray(info, AttorneyBean.class);
            }
        } catch (JSONException e) {
            // After a JSONException the list is still null, and that null is what the method
            // returns.
            e.printStackTrace();
        }
        return list;
    }
}
