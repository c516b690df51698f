/*
 * Maps the entire response text directly onto a LoginBean with the Gson from JsonUtils, catching
 * nothing.
 */
package com.valdalin.expert.parse;

import com.valdalin.expert.base.BaseParser;
import com.valdalin.expert.domain.LoginBean;
import com.valdalin.expert.utils.JsonUtils;

public class LoginParse extends BaseParser<LoginBean> {
    @Override
    public LoginBean parseJSON(String json) {
        return JsonUtils.getGson().fromJson(json, LoginBean.class);
    }
}
