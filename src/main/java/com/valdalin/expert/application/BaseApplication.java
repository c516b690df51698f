/*
 * Keeps process-wide static references set in onCreate: the application object, the thread
 * onCreate runs on with its id and a Handler for it. It then initialises JPush with debug mode on.
 * Each getter returns null, or 0 for the id, until onCreate has run.
 */
package com.valdalin.expert.application;

import android.app.Application;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

public class BaseApplication extends Application{
    private static BaseApplication mContext = null;
    private static Handler mMainThreadHandler = null;
    private static int mMainThreadId;
    private static Thread mMainThread = null;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;

        mMainThread = Thread.currentThread();

        // Process.myTid gives the kernel thread id, so compare it with Process.myTid(), not with
        // Thread.getId().
        mMainThreadId = android.os.Process.myTid();

        // A Handler made without a Looper binds to the calling thread's looper, here the thread
        // running onCreate.
        mMainThreadHandler = new Handler();

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    public static Thread getMainThread() {
        return mMainThread;
    }

    public static BaseApplication getApplication() {
        return mContext;
    }

    public static int getMainThreadId() {
        return mMainThreadId;
    }

    public static Handler getMainHandler() {
        return mMainThreadHandler;
    }

}
