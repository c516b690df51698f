package com.valdalin.expert.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号校验工具类
 */
public class PhoneUtils {

    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 判断是否为大陆手机号(11位，1[3-9]开头)
     */
    public static boolean isMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        return MOBILE_PATTERN.matcher(mobile.trim()).matches();
    }
}
