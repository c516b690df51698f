/*
 * Logs the raw response, then takes its info field and maps it with Gson onto one HomeBean; the
 * result is null when info is missing or empty.
 */
package com.valdalin.expert.parse;

import com.valdalin.expert.base.BaseParser;
import com.valdalin.expert.domain.HomeBean;
import com.valdalin.expert.utils.JsonUtils;
import com.valdalin.expert.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeParse extends BaseParser<HomeBean> {
    @Override
    public HomeBean parseJSON(String json) {
        // Sends the full unparsed text to LogUtils.showLog under the tag okhttp2, before any
        // parsing step can fail.
        LogUtils.showLog("okhttp2", json);
        HomeBean bean = null;
        try {
            //解析全部的json数据
            JSONObject jsonObject = new JSONObject(json);
            String info = jsonObject.getString("info");
            //判断是否有数据
            if (info != null && !"".equals(info) && !"null".equals(info)) {
                //把info转换成实体bean
                bean = JsonUtils.getGson().fromJson(info, HomeBean.class);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
