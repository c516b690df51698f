/*
 * Checks for an 11-digit number starting with 1 and a second digit from 3 to 9, so a number
 * starting 12 fails.
 */
package com.valdalin.expert.utils;

import java.util.regex.Pattern;

/**
 * 手机号校验工具类
 */
public class PhoneUtils {

    /**
     * 判断是否为大陆手机号(11位，1[3-9]开头)
     */
    public static boolean isMobile(String mobile) {
        return Pattern.matches("1[3-9]\\d{9}", mobile);
    }
}
