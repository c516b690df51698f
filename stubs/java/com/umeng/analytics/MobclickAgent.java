/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent, written for this project. The real
 * SDK cannot be had here. It holds only the members the app calls, and they do nothing: no
 * statistics are collected or sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
