/*
 * Reads the info field of a response and parses it with fastjson into a list of HomeBannerBean, or
 * returns null if info is absent or blank.
 */
package com.valdalin.expert.parse;

import com.alibaba.fastjson.JSONArray;
import com.valdalin.expert.base.BaseParser;
import com.valdalin.expert.domain.HomeBannerBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeBannerParse extends BaseParser<List<HomeBannerBean>> {
    @Override
    public List<HomeBannerBean> parseJSON(String json) {
        List<HomeBannerBean> list = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String info = jsonObject.getString("info");
            // Both "" and the text null mean there is no data, so the list stays null.
            if (info != null && !"".equals(info) && !"null".equals(info)) {
                //把info转换成实体bean
                list = JSONArray.parseArray(info, HomeBannerBean.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
