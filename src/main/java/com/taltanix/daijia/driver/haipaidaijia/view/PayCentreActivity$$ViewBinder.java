/*
 * Wires the payment screen's views into a PayCentreActivity's fields for ButterKnife. bind looks
 * up the balance label, the three preset-amount check boxes, the custom-amount input and the three
 * payment-channel rows by resource id and casts each into its field. unbind sets the same eight
 * fields back to null. The activity's fields are therefore usable only after ButterKnife.bind has
 * run bind on it.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltanix.daijia.driver.haipaidaijia.R;

public class PayCentreActivity$$ViewBinder<T extends PayCentreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView never returns null here: an id missing from the inflated layout makes it
    // throw, with the description string naming the field in the message.
    view = finder.findRequiredView(source, R.id.pay_balance, "field 'pay_balance'");
    target.pay_balance = finder.castView(view, R.id.pay_balance, "field 'pay_balance'");
    view = finder.findRequiredView(source, R.id.pay_100yuan, "field 'pay_100yuan'");
    target.pay_100yuan = finder.castView(view, R.id.pay_100yuan, "field 'pay_100yuan'");
    view = finder.findRequiredView(source, R.id.pay_300yuan, "field 'pay_300yuan'");
    target.pay_300yuan = finder.castView(view, R.id.pay_300yuan, "field 'pay_300yuan'");
    view = finder.findRequiredView(source, R.id.pay_500yuan, "field 'pay_500yuan'");
    target.pay_500yuan = finder.castView(view, R.id.pay_500yuan, "field 'pay_500yuan'");
    view = finder.findRequiredView(source, R.id.pay_custom, "field 'pay_custom'");
    target.pay_custom = finder.castView(view, R.id.pay_custom, "field 'pay_custom'");
    view = finder.findRequiredView(source, R.id.pay_wenXin, "field 'pay_wenXin'");
    target.pay_wenXin = finder.castView(view, R.id.pay_wenXin, "field 'pay_wenXin'");
    view = finder.findRequiredView(source, R.id.pay_zhiFuBao, "field 'pay_zhiFuBao'");
    target.pay_zhiFuBao = finder.castView(view, R.id.pay_zhiFuBao, "field 'pay_zhiFuBao'");
    // The description names the field payUnion rather than the id, because this field's name
    // differs from its resource id pay_union.
    view = finder.findRequiredView(source, R.id.pay_union, "field 'payUnion'");
    target.payUnion = finder.castView(view, R.id.pay_union, "field 'payUnion'");
  }

  @Override public void unbind(T target) {
    target.pay_balance = null;
    target.pay_100yuan = null;
    target.pay_300yuan = null;
    target.pay_500yuan = null;
    target.pay_custom = null;
    target.pay_wenXin = null;
    target.pay_zhiFuBao = null;
    target.payUnion = null;
  }
}
