/*
 * Stand-in for the JPush SDK (not served by any registry here). A push service is not rebuilt:
 * the session calls the app makes on each screen do nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
