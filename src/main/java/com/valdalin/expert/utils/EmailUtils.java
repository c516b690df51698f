package com.valdalin.expert.utils;

import java.util.regex.Pattern;

/**
 * 邮箱校验工具类
 */
public class EmailUtils {

    /**
     * 判断是否为邮箱地址
     */
    public static boolean isEmail(String email) {
        // Pattern.matches needs the whole string to match, so surrounding spaces fail.
        return Pattern.matches("[A-Za-z0-9][\\w.+-]*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}", email);
    }
}
