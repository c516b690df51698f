package com.valdalin.expert.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 邮箱校验工具类
 */
public class EmailUtils {

    private static final Pattern EMAIL_PATTERN = Pattern.compile(
            "^[A-Za-z0-9][\\w.+-]*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * 判断是否为邮箱地址
     */
    public static boolean isEmailTwo(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        return EMAIL_PATTERN.matcher(email.trim()).matches();
    }
}
