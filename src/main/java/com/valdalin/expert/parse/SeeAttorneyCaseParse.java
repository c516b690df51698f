/*
 * Has fastjson parse the info field of a response into a list of SeeAttorneyCaseBean, with null
 * returned when that field is missing, empty or the text null.
 */
package com.valdalin.expert.parse;

import com.alibaba.fastjson.JSONArray;
import com.valdalin.expert.base.BaseParser;
import com.valdalin.expert.domain.SeeAttorneyCaseBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SeeAttorneyCaseParse extends BaseParser<List<SeeAttorneyCaseBean>> {
    @Override
    public List<SeeAttorneyCaseBean> parseJSON(String json) {
        List<SeeAttorneyCaseBean> list = null;
        try {
            //解析全部的json数据
            JSONObject jsonObject = new JSONObject(json);
            String info = jsonObject.getString("info");
            //判断是否有数据
            if (info != null && !"".equals(info) && !"null".equals(info)) {
                //把info转换成实体bean
                list= JSONArray.parseArray(info, SeeAttorneyCaseBean.class);
            }

        } catch (JSONException e) {
            // Catches only org.json's JSONException; a fastjson error from parseArray propagates
            // to the caller.
            e.printStackTrace();
        }
        return list;
    }
}
