/*
 * Converts dp to pixels for the current display.
 */
package com.taltanix.daijia.driver.haipaidaijia.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtil {

    /**
     * dp换成像素，四舍五入
     */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest; 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
