/*
 * Maps the whole response text straight onto an AboutUsBean through the Gson from JsonUtils;
 * Gson's parse errors are not caught here.
 */
package com.valdalin.expert.parse;

import com.valdalin.expert.base.BaseParser;
import com.valdalin.expert.domain.AboutUsBean;
import com.valdalin.expert.utils.JsonUtils;

public class AboutUsParse extends BaseParser<AboutUsBean> {
    @Override
    public AboutUsBean parseJSON(String json) {
        return JsonUtils.getGson().fromJson(json, AboutUsBean.class);
    }
}
