/*
 * Reads string resources and checks strings for blank content.
 */
package com.taltanix.daijia.driver.haipaidaijia.utils;

import android.content.Context;

/**
 * 字符串工具
 */
public class StringUtils {

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    /**
     * 不为null且含有空白以外的字符
     */
    public static boolean isNotBlank(String str) {
        // trim removes every character up to the space, so a string of tabs and newlines counts as
        // blank.
        return str != null && str.trim().length() > 0;
    }

    /**
     * 为null或只有空白字符
     */
    public static boolean isBlank(String str) {
        return !isNotBlank(str);
    }
}
