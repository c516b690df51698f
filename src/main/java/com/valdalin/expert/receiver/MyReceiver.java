/*
 * Handles incoming push broadcasts by appending the custom message text to a per-user string in
 * SharedPreferences; nothing else in the intent is read.
 */
package com.valdalin.expert.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.valdalin.expert.utils.SharedPreferencesUtils;

/**
 * 推送消息：JPush 的自定义消息追加到 "yunzhiku_newsms" + userId 下，逗号分隔，旧的在前；
 * NewSmsFragment 读取时倒序，最新的在前。
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        // Empty or missing messages are dropped, so no blank entry is added.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // With no stored user id the key ends in "0", so such messages are kept under
        // yunzhiku_newsms0.
        String key = "yunzhiku_newsms" + SharedPreferencesUtils.getData(context, "userId", "0");
        String stored = SharedPreferencesUtils.getData(context, key, "");
        // With "a,b" stored and message "c" the value becomes "a,b,c"; a first message is stored
        // alone, with no leading comma.
        SharedPreferencesUtils.saveData(context, key, TextUtils.isEmpty(stored) ? message : stored + "," + message);
    }
}
