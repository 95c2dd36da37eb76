/*
 * Connects an OldTaximeterActivity to its layout. bind finds each required view by id, stores the
 * wait and settle buttons and the three meter text views in the target, and sets debounced click
 * listeners so the wait button calls toMiddleWait and the settle button calls toSettle. The
 * to_cheating view is never stored. It only gets a long-click listener that returns showCheating's
 * result, so the press counts as handled whenever that result is true. unbind nulls the five
 * stored fields.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltanix.daijia.driver.haipaidaijia.R;

public class OldTaximeterActivity$$ViewBinder<T extends OldTaximeterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.meter_wait_btn, "field 'waitBtn' and method 'toMiddleWait'");
    target.waitBtn = finder.castView(view, R.id.meter_wait_btn, "field 'waitBtn'");
    // A DebouncingOnClickListener drops a click that follows right after another, so a quick
    // double tap runs toMiddleWait only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toMiddleWait();
      }
    });
    view = finder.findRequiredView(source, R.id.meter_settle_btn, "field 'settleBtn' and method 'toSettle'");
    target.settleBtn = finder.castView(view, R.id.meter_settle_btn, "field 'settleBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toSettle();
      }
    });
    view = finder.findRequiredView(source, R.id.driving_time, "field 'go_run_time'");
    target.go_run_time = finder.castView(view, R.id.driving_time, "field 'go_run_time'");
    view = finder.findRequiredView(source, R.id.temer_run_distance, "field 'go_run_mileage'");
    target.go_run_mileage = finder.castView(view, R.id.temer_run_distance, "field 'go_run_mileage'");
    view = finder.findRequiredView(source, R.id.total_money, "field 'go_service_money'");
    target.go_service_money = finder.castView(view, R.id.total_money, "field 'go_service_money'");
    // This lookup names only a method, so the view serves as a long-press target and no field
    // receives it.
    view = finder.findRequiredView(source, R.id.to_cheating, "method 'showCheating'");
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        return target.showCheating();
      }
    });
  }

  /**
   * Listeners are left in place, the long-click one on to_cheating included.
   */
  @Override public void unbind(T target) {
    target.waitBtn = null;
    target.settleBtn = null;
    target.go_run_time = null;
    target.go_run_mileage = null;
    target.go_service_money = null;
  }
}
