/*
 * Converts dp to px by screen density, rounding to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 =
 * 5 px.
 */
package com.valdalin.expert.utils;

import android.content.Context;

/**
 * 单位转换工具类
 */
public class PxUtils {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
