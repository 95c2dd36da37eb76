/*
 * Spins the image with an ObjectAnimator on rotation from 0 to 360 degrees. The turn is linear and
 * repeats without end, at one turn per second until setPeroid changes it.
 */
package com.taltanix.daijia.driver.haipaidaijia.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * 匀速转圈的图片（计价中的光环）：setPeroid设一圈的秒数，可以开始、暂停、停止
 */
public class RotateImageView extends ImageView {

    private final ObjectAnimator animator;

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
    }

    /**
     * 转一圈的秒数
     */
    public void setPeroid(int seconds) {
        // The long literal keeps the product in long, so 3 gives 3000 ms.
        animator.setDuration(seconds * 1000L);
    }

    /**
     * 开始转，暂停过的从停下的地方接着转
     */
    public void startRotate() {
        if (animator.isPaused()) {
            animator.resume();
        } else if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void pauseRotate() {
        animator.pause();
    }

    /**
     * 界面销毁时停下
     */
    public void destroyRotate() {
        // After cancel the animator is no longer started, so a later startRotate begins again from
        // 0 degrees.
        animator.cancel();
    }
}
