/*
 * Stand-in for the logger of the Baidu push SDK (not served by any registry here): hands on to
 * android.util.Log.
 */
package com.baidu.android.common.logging;

public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
