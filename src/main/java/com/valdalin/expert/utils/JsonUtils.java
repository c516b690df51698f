/*
 * Hands out one lazily created Gson, guarded by synchronized so concurrent first calls share the
 * same instance.
 */
package com.valdalin.expert.utils;

import com.google.gson.Gson;

/**
 * Json 工具类，全局共用一个 Gson
 */
public class JsonUtils {

    private static Gson gson = null;

    public static synchronized Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }
}
