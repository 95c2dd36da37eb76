/*
 * Connects each view field of a SettleActivity to its widget in the inflated layout, and later
 * releases those references. bind looks up every id through the ButterKnife Finder and casts the
 * result to the field's declared type. unbind sets the same 31 fields back to null. Every field
 * written in bind must also be cleared in unbind, or the activity keeps a reference to that view
 * after unbinding.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltanix.daijia.driver.haipaidaijia.R;

/**
 * The bound T extends SettleActivity lets one binder serve the activity and its subclasses. The
 * binder writes the package-private fields directly, so it has to stay in the same package as the
 * activity.
 */
public class SettleActivity$$ViewBinder<T extends SettleActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is what the Finder searches, such as the activity after its content view is set. The
     * layout must already be inflated, because each lookup runs once here and is never repeated.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that quotes the description string if the id is
        // missing from the layout. castView fails the same way if the widget's class does not fit
        // the field type, for example if customer_name were not a TextView. The layout and the
        // field types therefore have to change together.
        view = finder.findRequiredView(source, R.id.customer_name, "field 'customer_name'");
        target.customer_name = finder.castView(view, R.id.customer_name, "field 'customer_name'");
        view = finder.findRequiredView(source, R.id.customer_type, "field 'customer_type'");
        target.customer_type = finder.castView(view, R.id.customer_type, "field 'customer_type'");
        view = finder.findRequiredView(source, R.id.customer_detail, "field 'customer_detail'");
        target.customer_detail = finder.castView(view, R.id.customer_detail, "field 'customer_detail'");
        view = finder.findRequiredView(source, R.id.pre_money, "field 'pre_money'");
        target.pre_money = finder.castView(view, R.id.pre_money, "field 'pre_money'");
        view = finder.findRequiredView(source, R.id.post_paid, "field 'post_paid'");
        target.post_paid = finder.castView(view, R.id.post_paid, "field 'post_paid'");
        view = finder.findRequiredView(source, R.id.qb_money, "field 'qb_money'");
        target.qb_money = finder.castView(view, R.id.qb_money, "field 'qb_money'");
        view = finder.findRequiredView(source, R.id.lc_money, "field 'lc_money'");
        target.lc_money = finder.castView(view, R.id.lc_money, "field 'lc_money'");
        view = finder.findRequiredView(source, R.id.travel_time_money, "field 'travel_time_money'");
        target.travel_time_money = finder.castView(view, R.id.travel_time_money, "field 'travel_time_money'");
        view = finder.findRequiredView(source, R.id.coupon_money, "field 'coupon_money'");
        target.coupon_money = finder.castView(view, R.id.coupon_money, "field 'coupon_money'");
        view = finder.findRequiredView(source, R.id.guolu_fee, "field 'guolu_fee'");
        target.guolu_fee = finder.castView(view, R.id.guolu_fee, "field 'guolu_fee'");
        view = finder.findRequiredView(source, R.id.yuanc_fee, "field 'yuanc_fee'");
        target.yuanc_fee = finder.castView(view, R.id.yuanc_fee, "field 'yuanc_fee'");
        view = finder.findRequiredView(source, R.id.other_fee, "field 'other_fee'");
        target.other_fee = finder.castView(view, R.id.other_fee, "field 'other_fee'");
        view = finder.findRequiredView(source, R.id.guolu_sub, "field 'guolu_sub'");
        target.guolu_sub = finder.castView(view, R.id.guolu_sub, "field 'guolu_sub'");
        view = finder.findRequiredView(source, R.id.guolu_add, "field 'guolu_add'");
        target.guolu_add = finder.castView(view, R.id.guolu_add, "field 'guolu_add'");
        view = finder.findRequiredView(source, R.id.yuanc_sub, "field 'yuanc_sub'");
        target.yuanc_sub = finder.castView(view, R.id.yuanc_sub, "field 'yuanc_sub'");
        view = finder.findRequiredView(source, R.id.yuanc_add, "field 'yuanc_add'");
        target.yuanc_add = finder.castView(view, R.id.yuanc_add, "field 'yuanc_add'");
        view = finder.findRequiredView(source, R.id.other_sub, "field 'other_sub'");
        target.other_sub = finder.castView(view, R.id.other_sub, "field 'other_sub'");
        view = finder.findRequiredView(source, R.id.other_add, "field 'other_add'");
        target.other_add = finder.castView(view, R.id.other_add, "field 'other_add'");
        view = finder.findRequiredView(source, R.id.drive_dis, "field 'drive_dis'");
        target.drive_dis = finder.castView(view, R.id.drive_dis, "field 'drive_dis'");
        view = finder.findRequiredView(source, R.id.drive_time, "field 'drive_time'");
        target.drive_time = finder.castView(view, R.id.drive_time, "field 'drive_time'");
        view = finder.findRequiredView(source, R.id.qr_img, "field 'qr_img'");
        target.qr_img = finder.castView(view, R.id.qr_img, "field 'qr_img'");
        view = finder.findRequiredView(source, R.id.hint_qr, "field 'hint_qr'");
        target.hint_qr = finder.castView(view, R.id.hint_qr, "field 'hint_qr'");
        view = finder.findRequiredView(source, R.id.btn_settle, "field 'btn_settle'");
        target.btn_settle = finder.castView(view, R.id.btn_settle, "field 'btn_settle'");
        view = finder.findRequiredView(source, R.id.wait_time, "field 'wait_time'");
        target.wait_time = finder.castView(view, R.id.wait_time, "field 'wait_time'");
        view = finder.findRequiredView(source, R.id.wait_time_money, "field 'wait_time_money'");
        target.wait_time_money = finder.castView(view, R.id.wait_time_money, "field 'wait_time_money'");
        view = finder.findRequiredView(source, R.id.edit_remark, "field 'edit_remark'");
        target.edit_remark = finder.castView(view, R.id.edit_remark, "field 'edit_remark'");
        // From here on the field names differ from the ids, for example coupon_container binds
        // couponContainer. The description strings name the Java field, so an error message points
        // at the field rather than at the id.
        view = finder.findRequiredView(source, R.id.coupon_container, "field 'couponContainer'");
        target.couponContainer = finder.castView(view, R.id.coupon_container, "field 'couponContainer'");
        view = finder.findRequiredView(source, R.id.goods_con, "field 'goodsCon'");
        target.goodsCon = finder.castView(view, R.id.goods_con, "field 'goodsCon'");
        view = finder.findRequiredView(source, R.id.goods_fee, "field 'goodsFeeTxt'");
        target.goodsFeeTxt = finder.castView(view, R.id.goods_fee, "field 'goodsFeeTxt'");
        view = finder.findRequiredView(source, R.id.thanks_con, "field 'thanksCon'");
        target.thanksCon = finder.castView(view, R.id.thanks_con, "field 'thanksCon'");
        view = finder.findRequiredView(source, R.id.thanks_fee, "field 'thanksFeeTxt'");
        target.thanksFeeTxt = finder.castView(view, R.id.thanks_fee, "field 'thanksFeeTxt'");
    }

    /**
     * After this call every bound field reads as null. Any code in the activity that runs after
     * unbinding and touches these fields gets null.
     */
    @Override public void unbind(T target) {
        target.customer_name = null;
        target.customer_type = null;
        target.customer_detail = null;
        target.pre_money = null;
        target.post_paid = null;
        target.qb_money = null;
        target.lc_money = null;
        target.travel_time_money = null;
        target.coupon_money = null;
        target.guolu_fee = null;
        target.yuanc_fee = null;
        target.other_fee = null;
        target.guolu_sub = null;
        target.guolu_add = null;
        target.yuanc_sub = null;
        target.yuanc_add = null;
        target.other_sub = null;
        target.other_add = null;
        target.drive_dis = null;
        target.drive_time = null;
        target.qr_img = null;
        target.hint_qr = null;
        target.btn_settle = null;
        target.wait_time = null;
        target.wait_time_money = null;
        target.edit_remark = null;
        target.couponContainer = null;
        target.goodsCon = null;
        target.goodsFeeTxt = null;
        target.thanksCon = null;
        target.thanksFeeTxt = null;
    }
}
