/*
 * Connects FeeChoiceActivity's six view fields to its layout and hooks up two click handlers. bind
 * finds each required view and casts it into the target's field. For the confirm and add views it
 * also sets a listener that calls the target's sure or add method. unbind clears the six fields to
 * null.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltanix.daijia.driver.haipaidaijia.R;

public class FeeChoiceActivity$$ViewBinder<T extends FeeChoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calc_refresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.calc_refresh, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.calc_recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.calc_recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty_con, "field 'emptyCon'");
    target.emptyCon = finder.castView(view, R.id.empty_con, "field 'emptyCon'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // One lookup serves both the field and the click listener, so the view assigned to sureSelect
    // is the same one whose clicks call sure.
    view = finder.findRequiredView(source, R.id.sure_select, "field 'sureSelect' and method 'sure'");
    target.sureSelect = finder.castView(view, R.id.sure_select, "field 'sureSelect'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls sure once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.sure();
        }
      });
    view = finder.findRequiredView(source, R.id.add, "field 'addText' and method 'add'");
    target.addText = finder.castView(view, R.id.add, "field 'addText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.add();
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners stay on the views and still hold the target.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.emptyCon = null;
    target.title = null;
    target.sureSelect = null;
    target.addText = null;
  }
}
