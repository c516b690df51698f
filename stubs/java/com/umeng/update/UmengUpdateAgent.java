/*
 * Stand-in for the Umeng update SDK's UmengUpdateAgent, written for this project. The real
 * SDK cannot be had here. It holds only the members the app calls.
 *
 * There is no update server: update(Context) always answers "no update" (status 1, null
 * response). The answer is posted to the main thread, so it reaches the listener that is set
 * at the time it runs, even if the listener is set after update() was called.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    /** Status passed to the listener when there is no update. */
    private static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener updateListener;
    private static UmengDialogButtonListener dialogListener;
    private static boolean updateOnlyWifi = true;
    private static boolean updateAutoPopup = true;

    private UmengUpdateAgent() {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    /** No version is ever ignored. */
    public static boolean isIgnore(Context context, UpdateResponse response) {
        return false;
    }

    public static void update(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UmengUpdateListener listener = updateListener;
                if (listener != null) {
                    listener.onUpdateReturned(STATUS_NO_UPDATE, null);
                }
            }
        });
    }
}
