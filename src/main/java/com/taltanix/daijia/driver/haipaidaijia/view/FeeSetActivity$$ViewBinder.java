/*
 * Binds FeeSetActivity's views by resource id onto its fields and connects three buttons to its
 * handler methods, and unbind clears the view fields again. bind looks up each required view in
 * the source, casts it to the field's widget type, and for clickable views installs a listener
 * that calls the matching method on the target. The delete button is both a field and a click
 * target. The save and add buttons are click targets only, so unbind has nothing of theirs to
 * clear.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltanix.daijia.driver.haipaidaijia.R;

public class FeeSetActivity$$ViewBinder<T extends FeeSetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails if the id is missing from the layout; the description string
   * names the field or method for that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_rule_name, "field 'editRuleName'");
    target.editRuleName = (EditText) finder.castView(view, R.id.edit_rule_name, "field 'editRuleName'");
    view = finder.findRequiredView(source, R.id.edit_qb_lc, "field 'qbLc'");
    target.qbLc = (EditText) finder.castView(view, R.id.edit_qb_lc, "field 'qbLc'");
    view = finder.findRequiredView(source, R.id.mileage_unit, "field 'mileageUnit'");
    target.mileageUnit = (EditText) finder.castView(view, R.id.mileage_unit, "field 'mileageUnit'");
    view = finder.findRequiredView(source, R.id.mileage_unit_fee, "field 'mileageUnitFee'");
    target.mileageUnitFee = (EditText) finder.castView(view, R.id.mileage_unit_fee, "field 'mileageUnitFee'");
    view = finder.findRequiredView(source, R.id.wait_time_unit, "field 'waitTimeUnit'");
    target.waitTimeUnit = (EditText) finder.castView(view, R.id.wait_time_unit, "field 'waitTimeUnit'");
    view = finder.findRequiredView(source, R.id.wait_time_unit_fee, "field 'waitTimeUnitFee'");
    target.waitTimeUnitFee = (EditText) finder.castView(view, R.id.wait_time_unit_fee, "field 'waitTimeUnitFee'");
    // One lookup serves both the delModelBtn field and the delModel click handler, so its
    // description names both.
    view = finder.findRequiredView(source, R.id.del_model, "field 'delModelBtn' and method 'delModel'");
    target.delModelBtn = (Button) finder.castView(view, R.id.del_model, "field 'delModelBtn'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap runs delModel
    // once rather than sending two delete requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delModel();
      }
    });
    view = finder.findRequiredView(source, R.id.time_zone_con, "field 'timeZoneCon'");
    target.timeZoneCon = (LinearLayout) finder.castView(view, R.id.time_zone_con, "field 'timeZoneCon'");
    view = finder.findRequiredView(source, R.id.save_set, "method 'saveSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveSet();
      }
    });
    view = finder.findRequiredView(source, R.id.add_rule_btn, "method 'addRuleBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addRuleBtn();
      }
    });
  }

  /**
   * Only the eight view fields are nulled; the click listeners installed by bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.editRuleName = null;
    target.qbLc = null;
    target.mileageUnit = null;
    target.mileageUnitFee = null;
    target.waitTimeUnit = null;
    target.waitTimeUnitFee = null;
    target.delModelBtn = null;
    target.timeZoneCon = null;
  }
}
