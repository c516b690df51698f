/*
 * Converts the whole response text straight into a RegistYzmBean through the Gson from JsonUtils;
 * parse errors reach the caller.
 */
package com.valdalin.expert.parse;

import com.valdalin.expert.base.BaseParser;
import com.valdalin.expert.domain.RegistYzmBean;
import com.valdalin.expert.utils.JsonUtils;

public class RegistYzmParse extends BaseParser<RegistYzmBean> {
    @Override
    public RegistYzmBean parseJSON(String json) {
        return JsonUtils.getGson().fromJson(json, RegistYzmBean.class);
    }
}
