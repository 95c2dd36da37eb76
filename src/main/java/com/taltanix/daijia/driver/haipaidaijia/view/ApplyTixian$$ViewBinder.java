/*
 * Wires the withdrawal screen's views into the activity's fields and its change-info link to
 * change(). bind fills fields from ids in the layout; unbind clears the same fields. bind must run
 * before the activity touches any of these views, and unbind does not detach the click listener.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltanix.daijia.driver.haipaidaijia.R;

public class ApplyTixian$$ViewBinder<T extends com.taltanix.daijia.driver.haipaidaijia.view.ApplyTixian> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws with the given description when an id is missing from the layout, so
    // every view here must exist. castView then converts the view to the field's declared type.
    // The text in quotes names the target field exactly as declared.
    View view;
    view = finder.findRequiredView(source, R.id.pay_balance, "field 'payBalance'");
    target.payBalance = finder.castView(view, R.id.pay_balance, "field 'payBalance'");
    view = finder.findRequiredView(source, R.id.edit_money, "field 'editMoney'");
    target.editMoney = finder.castView(view, R.id.edit_money, "field 'editMoney'");
    view = finder.findRequiredView(source, R.id.btn_tixian, "field 'btnTixian'");
    target.btnTixian = finder.castView(view, R.id.btn_tixian, "field 'btnTixian'");
    view = finder.findRequiredView(source, R.id.edit_con, "field 'editCon'");
    target.editCon = finder.castView(view, R.id.edit_con, "field 'editCon'");
    view = finder.findRequiredView(source, R.id.edit_bank, "field 'editBank'");
    target.editBank = finder.castView(view, R.id.edit_bank, "field 'editBank'");
    view = finder.findRequiredView(source, R.id.edit_card_no, "field 'editCardNo'");
    target.editCardNo = finder.castView(view, R.id.edit_card_no, "field 'editCardNo'");
    view = finder.findRequiredView(source, R.id.edit_card_name, "field 'editCusName'");
    target.editCusName = finder.castView(view, R.id.edit_card_name, "field 'editCusName'");
    view = finder.findRequiredView(source, R.id.txt_con, "field 'txtCon'");
    target.txtCon = finder.castView(view, R.id.txt_con, "field 'txtCon'");
    view = finder.findRequiredView(source, R.id.bank_txt, "field 'bankTxt'");
    target.bankTxt = finder.castView(view, R.id.bank_txt, "field 'bankTxt'");
    view = finder.findRequiredView(source, R.id.card_no_txt, "field 'cardTxNo'");
    target.cardTxNo = finder.castView(view, R.id.card_no_txt, "field 'cardTxNo'");
    view = finder.findRequiredView(source, R.id.cus_name, "field 'cusNameTxt'");
    target.cusNameTxt = finder.castView(view, R.id.cus_name, "field 'cusNameTxt'");
    view = finder.findRequiredView(source, R.id.tixian_hint, "field 'tixianHint'");
    target.tixianHint = finder.castView(view, R.id.tixian_hint, "field 'tixianHint'");
    view = finder.findRequiredView(source, R.id.illegal_hint, "field 'illegalHint'");
    target.illegalHint = finder.castView(view, R.id.illegal_hint, "field 'illegalHint'");
    // The change_info view is not stored in a field; it only gets a listener. The debouncing
    // listener drops rapid repeat clicks before calling change().
    view = finder.findRequiredView(source, R.id.change_info, "method 'change'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.change();
      }
    });
  }

  /**
   * Clears each field bound above so the activity holds no view references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.payBalance = null;
    target.editMoney = null;
    target.btnTixian = null;
    target.editCon = null;
    target.editBank = null;
    target.editCardNo = null;
    target.editCusName = null;
    target.txtCon = null;
    target.bankTxt = null;
    target.cardTxNo = null;
    target.cusNameTxt = null;
    target.tixianHint = null;
    target.illegalHint = null;
  }
}
