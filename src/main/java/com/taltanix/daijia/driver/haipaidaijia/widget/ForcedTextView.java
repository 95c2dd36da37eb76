/*
 * A single-line TextView whose marquee repeats forever. Reporting focus at all times lets the
 * marquee run without the view actually holding focus.
 */
package com.taltanix.daijia.driver.haipaidaijia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 一行放不下时一直滚动显示（跑马灯）的TextView：总当作有焦点
 */
public class ForcedTextView extends TextView {

    public ForcedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
