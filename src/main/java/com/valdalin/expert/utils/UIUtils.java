/*
 * Routes UI helpers through BaseApplication: its global context for inflating, and its main-thread
 * Handler for posting work. Tasks posted here run on the main thread in queue order, after any
 * delay given.
 */
package com.valdalin.expert.utils;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.valdalin.expert.application.BaseApplication;

/**
 * UI 相关工具类
 */
public class UIUtils {

    /**
     * 获取全局 Context
     */
    public static Context getContext() {
        return BaseApplication.getApplication();
    }

    /**
     * 获取主线程的 Handler
     */
    private static Handler getHandler() {
        return BaseApplication.getMainHandler();
    }

    /**
     * 加载布局
     */
    public static View inflate(int resId) {
        // With no parent, the inflated root gets no parent LayoutParams, and it uses the
        // application context rather than an activity theme.
        return View.inflate(getContext(), resId, null);
    }

    /**
     * 在主线程执行任务
     */
    public static boolean post(Runnable runnable) {
        // Returns false when the runnable could not be queued.
        return getHandler().post(runnable);
    }

    /**
     * 延时在主线程执行任务
     */
    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return getHandler().postDelayed(runnable, delayMillis);
    }
}
