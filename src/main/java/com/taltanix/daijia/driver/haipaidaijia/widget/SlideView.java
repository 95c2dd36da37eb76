/*
 * Draws a grey track with centred text and an orange square thumb at offset. It turns a drag of
 * that thumb to the right end into onDone. grabX holds the finger's position within the thumb
 * during a drag, or -1 when no drag is active. Every release puts the thumb back at the left.
 */
package com.taltanix.daijia.driver.haipaidaijia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.taltanix.daijia.driver.haipaidaijia.utils.ScreenUtil;

/**
 * 滑动确认：把左边的滑块拖到最右边松手才算确认（onDone），中途松手滑块回到左边
 */
public class SlideView extends View {

    public interface SlideListener {
        void onDone();
    }

    private SlideListener slideListener;
    private String text = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 滑块离左边的距离 */
    private float offset;
    /** 按下时手指在滑块上的位置 */
    private float grabX = -1;

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(ScreenUtil.dip2px(context, 16));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /** 滑块是高为边的正方形，能滑的距离是宽减高 */
    private float maxOffset() {
        return Math.max(0, getWidth() - getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        paint.setColor(Color.rgb(224, 224, 224));
        canvas.drawRect(0, 0, getWidth(), h, paint);
        paint.setColor(Color.rgb(51, 51, 51));
        // Adding a third of the text size to the centre line lowers the baseline so the text looks
        // vertically centred.
        canvas.drawText(text, getWidth() / 2f, h / 2f + paint.getTextSize() / 3, paint);
        paint.setColor(Color.rgb(255, 152, 0));
        canvas.drawRect(offset, 0, offset + h, h, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 只有按在滑块上才能拖
                grabX = event.getX() <= offset + getHeight() ? event.getX() - offset : -1;
                return grabX >= 0;
            case MotionEvent.ACTION_MOVE:
                if (grabX >= 0) {
                    // Keeps the grab point under the finger, clamped to the range 0 to maxOffset.
                    // In a 600x100 view, grabbing at x=40 and moving to x=560 gives 520, which is
                    // clamped to 500.
                    offset = Math.min(maxOffset(), Math.max(0, event.getX() - grabX));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never counts, and neither does a view no wider than it is
                // tall. The reset happens before onDone, so the thumb is already back at the left
                // when the callback runs.
                boolean done = grabX >= 0 && maxOffset() > 0 && offset >= maxOffset()
                        && event.getAction() == MotionEvent.ACTION_UP;
                grabX = -1;
                offset = 0;
                invalidate();
                if (done && slideListener != null) {
                    slideListener.onDone();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
