/*
 * Starts activities from an Activity with an explicit Intent, optionally closing the current one
 * or attaching a single extra. The extra keys are fixed, so target screens read them by those
 * names, as RegistOkActivity and EditMsgActivity do.
 */
package com.valdalin.expert.utils;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

/**
 * 页面跳转工具类
 * 字符串参数放在 "data" 中，对象参数放在 "Serializable" 中
 */
public class ActivityUtils {

    /**
     * 跳转页面
     */
    public static void startActivity(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
    }

    /**
     * 跳转页面并关闭当前页面
     */
    public static void startActivityAndFinish(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
        // finish runs after the new activity is requested, so the current one leaves the back
        // stack and Back does not return to it.
        activity.finish();
    }

    /**
     * 跳转页面，携带字符串参数 (getStringExtra("data"))
     */
    public static void startActivityForData(Activity activity, Class<?> cls, String data) {
        Intent intent = new Intent(activity, cls);
        // Only this one key is set; a target that reads under another name gets null.
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    /**
     * 跳转页面，携带序列化对象 (getSerializableExtra("Serializable"))
     */
    public static void startActivityForSerializable(Activity activity, Class<?> cls, Serializable data) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("Serializable", data);
        activity.startActivity(intent);
    }
}
