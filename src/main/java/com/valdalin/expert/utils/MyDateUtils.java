/*
 * Formats times in the device's default locale: a duration as minutes and seconds, a timestamp as
 * year-month-day.
 */
package com.valdalin.expert.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具类
 */
public class MyDateUtils {

    /**
     * 把一段时长(毫秒)格式化为 分:秒，例如 65000 -> "01:05"
     */
    public static String formatDuration(long ms) {
        // Integer division drops the leftover milliseconds, and minutes are not capped at 60, so
        // 3725000 ms gives "62:05".
        long seconds = ms / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 把时间戳(毫秒)格式化为日期，例如 "2016-05-20"
     */
    public static String formatDate(long ms) {
        // Uses the default time zone, so the same ms value can fall on a different day in another
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(ms));
    }
}
