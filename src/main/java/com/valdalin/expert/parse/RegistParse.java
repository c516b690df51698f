/*
 * Converts the whole response text straight into a RegistBean through the Gson from JsonUtils,
 * with no error handling.
 */
package com.valdalin.expert.parse;

import com.valdalin.expert.base.BaseParser;
import com.valdalin.expert.domain.RegistBean;
import com.valdalin.expert.utils.JsonUtils;

public class RegistParse extends BaseParser<RegistBean> {
    @Override
    public RegistBean parseJSON(String json) {
        return JsonUtils.getGson().fromJson(json, RegistBean.class);
    }
}
