/*
 * Stand-in for net.cachapa.expandablelayout.ExpandableLayout (not served by any registry here):
 * a FrameLayout that expands and collapses its child. It starts collapsed; collapsed it is gone,
 * expanded it shows its child at full height. The animation is not drawn: the state changes at once.
 */
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    /**
     * Ignores el_expanded, which the library reads from attrs.
     */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void expand(boolean animate) {
        setVisibility(VISIBLE);
    }

    public void collapse(boolean animate) {
        setVisibility(GONE);
    }

    public boolean isExpanded() {
        return getVisibility() == VISIBLE;
    }

    public void expand() {
        expand(true);
    }

    public void collapse() {
        collapse(true);
    }
}
