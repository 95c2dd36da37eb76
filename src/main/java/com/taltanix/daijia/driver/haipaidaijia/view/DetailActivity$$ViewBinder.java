/*
 * Connects DetailActivity's four view fields to views in its layout. bind looks each id up through
 * the finder as a required view and casts it into the matching field of the target. unbind sets
 * the same four fields back to null. bind has to run after the layout is in place, because every
 * lookup reads from the source view tree.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltanix.daijia.driver.haipaidaijia.R;

public class DetailActivity$$ViewBinder<T extends DetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field for the finder's error message when the id is missing or the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.detail_recyclerView, "field 'detailRecyclerView'");
    target.detailRecyclerView = finder.castView(view, R.id.detail_recyclerView, "field 'detailRecyclerView'");
    view = finder.findRequiredView(source, R.id.detail_refreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.detail_refreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rebate_number, "field 'rebateNumber'");
    target.rebateNumber = finder.castView(view, R.id.rebate_number, "field 'rebateNumber'");
    view = finder.findRequiredView(source, R.id.empty_con, "field 'empty_con'");
    target.empty_con = finder.castView(view, R.id.empty_con, "field 'empty_con'");
  }

  @Override public void unbind(T target) {
    target.detailRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.rebateNumber = null;
    target.empty_con = null;
  }
}
