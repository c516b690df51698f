/*
 * Info-level logging that writes the text "null" for a null message.
 */
package com.valdalin.expert.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {

    public static void showLog(String tag, String msg) {
        Log.i(tag, msg == null ? "null" : msg);
    }
}
