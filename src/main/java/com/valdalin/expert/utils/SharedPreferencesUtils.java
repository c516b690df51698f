/*
 * Saves and reads booleans and strings in one private preferences file, and each call fetches that
 * file from the given context.
 */
package com.valdalin.expert.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类，所有数据保存在 "config" 文件中
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(Context context, String key, boolean value) {
        // commit writes synchronously, and its success flag is dropped.
        getSp(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getData(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void saveData(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).commit();
    }

    /**
     * A key stored as a boolean cannot be read here, because getString throws ClassCastException
     * for it.
     */
    public static String getData(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }
}
