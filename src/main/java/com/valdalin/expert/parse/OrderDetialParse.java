/*
 * Maps the info field of a response onto an OrderDetialBean with Gson; an info that is missing or
 * has no content gives null.
 */
package com.valdalin.expert.parse;

import com.valdalin.expert.base.BaseParser;
import com.valdalin.expert.domain.OrderDetialBean;
import com.valdalin.expert.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetialParse extends BaseParser<OrderDetialBean> {
    @Override
    public OrderDetialBean parseJSON(String json) {
        // Stays null whenever info is unusable or org.json throws, so callers must check the
        // result for null.
        OrderDetialBean bean = null;
        try {
            //解析全部的json数据
            JSONObject jsonObject = new JSONObject(json);
            String info = jsonObject.getString("info");
            //判断是否有数据
            if (info != null && !"".equals(info) && !"null".equals(info)) {
                //把info转换成实体bean
                bean = JsonUtils.getGson().fromJson(info, OrderDetialBean.class);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
