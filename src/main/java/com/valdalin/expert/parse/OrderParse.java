/*
 * Has fastjson parse the info field of a response into a list of OrderBean; when info is missing,
 * empty or the text null, null is returned instead.
 */
package com.valdalin.expert.parse;

import com.alibaba.fastjson.JSONArray;
import com.valdalin.expert.base.BaseParser;
import com.valdalin.expert.domain.OrderBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderParse extends BaseParser<List<OrderBean>> {
    @Override
    public List<OrderBean> parseJSON(String json) {
        List<OrderBean> list = null;
        try {
            //解析全部的json数据
            JSONObject jsonObject = new JSONObject(json);
            String info = jsonObject.getString("info");
            //判断是否有数据
            if (info != null && !"".equals(info) && !"null".equals(info)) {
                //把info转换成实体bean
                list = JSONArray.parseArray(info, OrderBean.class);
            }

        } catch (JSONException e) {
            // A fastjson parse failure is not of this JSONException type and is not caught.
            e.printStackTrace();
        }
        return list;
    }
}
