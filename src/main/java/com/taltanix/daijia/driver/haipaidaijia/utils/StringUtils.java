package com.taltanix.daijia.driver.haipaidaijia.utils;

import android.content.Context;

/**
 * 字符串工具
 */
public class StringUtils {

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }
}
