/*
 * Formats and parses times in the device's local time zone with Chinese locale rules. It covers
 * relative day labels, "time ago" labels and fixed patterns.
 */
package com.taltanix.daijia.driver.haipaidaijia.utils;

import android.content.Context;

import com.taltanix.daijia.driver.haipaidaijia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间显示
 */
public class TimeUtil {

    /**
     * 今天、明天只显示时分，其他日子加上月日
     */
    public static String getTimeStr(long millis, Context context) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Whole days since today's midnight. Integer division truncates toward zero, so a time 10
        // hours before midnight also gives 0.
        long days = (millis - day.getTimeInMillis()) / (24 * 60 * 60 * 1000L);
        String hourMinute = new SimpleDateFormat("HH:mm", Locale.CHINA).format(millis);
        // The millis check is what keeps yesterday evening from being labelled today.
        if (millis >= day.getTimeInMillis() && days == 0) {
            return context.getString(R.string.today, hourMinute);
        } else if (millis >= day.getTimeInMillis() && days == 1) {
            return context.getString(R.string.tomorrow, hourMinute);
        }
        // Past days and days after tomorrow all use the month-day form.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(millis);
    }

    /**
     * 某天（yyyy-MM-dd）几点几分的毫秒数，本地时区
     */
    public static long getTime(String date, int hour, int minute) {
        // Single-digit hours and minutes such as 9:5 still parse, because SimpleDateFormat ignores
        // the letter count when parsing numbers separated by a colon.
        return parseTime("yyyy-MM-dd HH:mm", date + " " + hour + ":" + minute);
    }

    /**
     * 按格式解析时间文字，得到毫秒数，本地时区
     */
    public static long parseTime(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            // Turned into an unchecked exception that carries the bad text.
            throw new IllegalArgumentException(text, e);
        }
    }

    /**
     * 毫秒时间按pattern格式化
     */
    public static String getTime(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(millis);
    }

    /**
     * 多久以前：刚刚、几分钟前、几小时前、几天前，一个月以上显示日期
     */
    public static String getBeforeTime(Context context, long millis) {
        // A time in the future gives zero or a negative count and shows as just now.
        long minutes = (System.currentTimeMillis() - millis) / (60 * 1000L);
        if (minutes < 1) {
            return context.getString(R.string.just_now);
        } else if (minutes < 60) {
            return context.getString(R.string.minutes_ago, minutes);
        } else if (minutes < 24 * 60) {
            // Example: 150 minutes ago shows 2 hours, because the division truncates.
            return context.getString(R.string.hours_ago, minutes / 60);
        } else if (minutes < 30 * 24 * 60) {
            return context.getString(R.string.days_ago, minutes / (24 * 60));
        }
        // At 30 days or more the date itself is shown.
        return getTime("yyyy-MM-dd", millis);
    }
}
