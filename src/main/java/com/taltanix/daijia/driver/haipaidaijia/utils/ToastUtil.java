/*
 * Shows toast messages, short by default.
 */
package com.taltanix.daijia.driver.haipaidaijia.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司提示
 */
public class ToastUtil {

    public static void showMessage(Context context, String msg) {
        // Uses the short duration.
        showMessage(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
