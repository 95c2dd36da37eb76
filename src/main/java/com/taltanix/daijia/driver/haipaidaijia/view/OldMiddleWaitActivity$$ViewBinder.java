/*
 * Connects an OldMiddleWaitActivity to its layout. bind looks up each required view by id in the
 * source, casts it into the matching target field, and gives the wait button a debounced click
 * listener that calls out(). unbind clears those same fields. bind must run after the content view
 * is set, because findRequiredView fails when an id is missing.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltanix.daijia.driver.haipaidaijia.R;

public class OldMiddleWaitActivity$$ViewBinder<T extends OldMiddleWaitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.w4c_timer_0, "field 'min_hundred'");
    target.min_hundred = finder.castView(view, R.id.w4c_timer_0, "field 'min_hundred'");
    view = finder.findRequiredView(source, R.id.w4c_timer_1, "field 'min_ten'");
    target.min_ten = finder.castView(view, R.id.w4c_timer_1, "field 'min_ten'");
    view = finder.findRequiredView(source, R.id.w4c_timer_2, "field 'min_unit'");
    target.min_unit = finder.castView(view, R.id.w4c_timer_2, "field 'min_unit'");
    view = finder.findRequiredView(source, R.id.w4c_timer_3, "field 'sec_ten'");
    target.sec_ten = finder.castView(view, R.id.w4c_timer_3, "field 'sec_ten'");
    view = finder.findRequiredView(source, R.id.w4c_timer_4, "field 'sec_unit'");
    target.sec_unit = finder.castView(view, R.id.w4c_timer_4, "field 'sec_unit'");
    // One lookup serves both the field and the click target, so the same view is cast into
    // middle_wait_btn and also receives the listener.
    view = finder.findRequiredView(source, R.id.middle_wait_btn, "field 'middle_wait_btn' and method 'out'");
    target.middle_wait_btn = finder.castView(view, R.id.middle_wait_btn, "field 'middle_wait_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.out();
      }
    });
  }

  /**
   * Only the six fields set by bind are cleared; the click listener stays attached to the button.
   */
  @Override public void unbind(T target) {
    target.min_hundred = null;
    target.min_ten = null;
    target.min_unit = null;
    target.sec_ten = null;
    target.sec_unit = null;
    target.middle_wait_btn = null;
  }
}
