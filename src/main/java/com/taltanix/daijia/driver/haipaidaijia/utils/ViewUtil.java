/*
 * Animates the view's rotation property from one angle in degrees to another over 300 ms, starting
 * at once.
 */
package com.taltanix.daijia.driver.haipaidaijia.utils;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 控件动画
 */
public class ViewUtil {

    /**
     * 把控件从from度转到to度（如展开收起的箭头）
     */
    public static void rotateView(View view, float from, float to) {
        ObjectAnimator.ofFloat(view, "rotation", from, to).setDuration(300).start();
    }
}
