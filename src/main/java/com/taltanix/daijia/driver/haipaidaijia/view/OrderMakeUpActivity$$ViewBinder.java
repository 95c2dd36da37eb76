/*
 * Connects the widgets of the activity's layout to the activity's fields and handler methods. bind
 * looks up each view by resource id in source, casts it to the field's widget type and stores it
 * on target. Where a handler is named, bind then attaches a checked-change or click listener that
 * calls back into target. unbind later clears every field that bind set. bind must run after the
 * layout exists so each id resolves, and unbind runs once the views are no longer used.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltanix.daijia.driver.haipaidaijia.R;

/**
 * The generic bound lets the same binder fill the fields of OrderMakeUpActivity or any subclass of
 * it. ButterKnife finds this class by appending $$ViewBinder to the target's class name, so
 * renaming or moving the activity needs a matching binder.
 */
public class OrderMakeUpActivity$$ViewBinder<T extends OrderMakeUpActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder hides whether source is an activity or a view, so the lookups below work the same
   * for either. All 67 lookups are required: 60 feed fields and 7 only carry a click handler.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch reference is reused for every lookup. Each listener is attached right after
    // its cast, while view still points at that widget, so moving a listener away from its lookup
    // would attach it to the wrong view.
    View view;
    // findRequiredView throws when the id is not in source, and the quoted text names the field in
    // the error. Because lookups run in order, one missing id aborts bind midway: fields bound
    // earlier stay set, later ones stay null, and later listeners are never attached.
    view = finder.findRequiredView(source, R.id.subclass_layout, "field 'subclass_layout'");
    // castView turns a mismatch between the layout's widget and the field's declared type into an
    // error that names this field, instead of a bare ClassCastException.
    target.subclass_layout = (LinearLayout) finder.castView(view, R.id.subclass_layout, "field 'subclass_layout'");
    // recyclerView and jing_recycler are only stored here; no adapter or layout manager is set by
    // this binder.
    view = finder.findRequiredView(source, R.id.order_RecyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.order_RecyclerView, "field 'recyclerView'");
    // The five business buttons follow the same pattern: store the RadioButton, then forward every
    // checked-state change to one handler per button.
    view = finder.findRequiredView(source, R.id.business_zhuanche, "field 'zhuancheBtn' and method 'zhuanChe'");
    target.zhuancheBtn = (RadioButton) finder.castView(view, R.id.business_zhuanche, "field 'zhuancheBtn'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // onCheckedChanged fires on every state change, so zhuanChe gets true when the button
        // becomes checked and false when something unchecks it. The handler has to test the flag,
        // or it will act on both events. p0 is dropped; only the new state is forwarded.
        target.zhuanChe(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.business_daijia, "field 'daijiaBtn' and method 'daiJia'");
    target.daijiaBtn = (RadioButton) finder.castView(view, R.id.business_daijia, "field 'daijiaBtn'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.daiJia(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.business_paotui, "field 'paotuiBtn' and method 'paoTui'");
    target.paotuiBtn = (RadioButton) finder.castView(view, R.id.business_paotui, "field 'paotuiBtn'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.paoTui(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.business_huoyun, "field 'huoyunBtn' and method 'huoYun'");
    target.huoyunBtn = (RadioButton) finder.castView(view, R.id.business_huoyun, "field 'huoyunBtn'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.huoYun(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.business_zhuanxian, "field 'zhuanxianBtn' and method 'zhuanxian'");
    target.zhuanxianBtn = (RadioButton) finder.castView(view, R.id.business_zhuanxian, "field 'zhuanxianBtn'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.zhuanxian(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.order_time, "field 'orderTimeBtn' and method 'showTimePickerDialog'");
    target.orderTimeBtn = (Button) finder.castView(view, R.id.order_time, "field 'orderTimeBtn'");
    // DebouncingOnClickListener ignores clicks after one is handled until a re-enable it posts to
    // the main thread runs. In ButterKnife that flag is shared by all such listeners. So a fast
    // double tap opens showTimePickerDialog once, and a quick tap on a second bound view right
    // after is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTimePickerDialog();
      }
    });
    // startLoc and endLoc are stored and clickable, calling startPlace and endPlace. The six Space
    // fields bound between them have no listener.
    view = finder.findRequiredView(source, R.id.order_location, "field 'startLoc' and method 'startPlace'");
    target.startLoc = (Button) finder.castView(view, R.id.order_location, "field 'startLoc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPlace();
      }
    });
    // space1 is looked up before space0. The order only decides which missing id gets reported
    // first; it has no other effect.
    view = finder.findRequiredView(source, R.id.space_1, "field 'space1'");
    target.space1 = (Space) finder.castView(view, R.id.space_1, "field 'space1'");
    view = finder.findRequiredView(source, R.id.space_0, "field 'space0'");
    target.space0 = (Space) finder.castView(view, R.id.space_0, "field 'space0'");
    view = finder.findRequiredView(source, R.id.space_2, "field 'space2'");
    target.space2 = (Space) finder.castView(view, R.id.space_2, "field 'space2'");
    view = finder.findRequiredView(source, R.id.space_3, "field 'space3'");
    target.space3 = (Space) finder.castView(view, R.id.space_3, "field 'space3'");
    view = finder.findRequiredView(source, R.id.space_4, "field 'space4'");
    target.space4 = (Space) finder.castView(view, R.id.space_4, "field 'space4'");
    view = finder.findRequiredView(source, R.id.space_5, "field 'space5'");
    target.space5 = (Space) finder.castView(view, R.id.space_5, "field 'space5'");
    view = finder.findRequiredView(source, R.id.end_location, "field 'endLoc' and method 'endPlace'");
    target.endLoc = (Button) finder.castView(view, R.id.end_location, "field 'endLoc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endPlace();
      }
    });
    // The mileage, estimated money and loading_cash views are display fields only, with no
    // listener. Their contents are set by the activity through these references.
    view = finder.findRequiredView(source, R.id.mileage_txt, "field 'mileageTxt'");
    target.mileageTxt = (TextView) finder.castView(view, R.id.mileage_txt, "field 'mileageTxt'");
    view = finder.findRequiredView(source, R.id.es_money_con, "field 'es_money_con'");
    target.es_money_con = (LinearLayout) finder.castView(view, R.id.es_money_con, "field 'es_money_con'");
    view = finder.findRequiredView(source, R.id.es_money_txt, "field 'es_money_txt'");
    target.es_money_txt = (TextView) finder.castView(view, R.id.es_money_txt, "field 'es_money_txt'");
    view = finder.findRequiredView(source, R.id.loading_cash_container, "field 'loading_cash_container'");
    target.loading_cash_container = (LinearLayout) finder.castView(view, R.id.loading_cash_container, "field 'loading_cash_container'");
    view = finder.findRequiredView(source, R.id.loading_cash, "field 'loading_cash'");
    target.loading_cash = (ImageView) finder.castView(view, R.id.loading_cash, "field 'loading_cash'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = (LinearLayout) finder.castView(view, R.id.root_view, "field 'rootView'");
    // The field name and the layout id differ here. The field is what the activity uses; the id is
    // what must exist in the layout.
    view = finder.findRequiredView(source, R.id.train_or_airplane, "field 'editFlightNumber'");
    target.editFlightNumber = (EditText) finder.castView(view, R.id.train_or_airplane, "field 'editFlightNumber'");
    view = finder.findRequiredView(source, R.id.about, "field 'about'");
    target.about = (TextView) finder.castView(view, R.id.about, "field 'about'");
    view = finder.findRequiredView(source, R.id.unit, "field 'unit'");
    target.unit = (TextView) finder.castView(view, R.id.unit, "field 'unit'");
    view = finder.findRequiredView(source, R.id.line_con, "field 'line_con'");
    target.line_con = (LinearLayout) finder.castView(view, R.id.line_con, "field 'line_con'");
    view = finder.findRequiredView(source, R.id.line_start_addr, "field 'line_start_addr'");
    target.line_start_addr = (TextView) finder.castView(view, R.id.line_start_addr, "field 'line_start_addr'");
    view = finder.findRequiredView(source, R.id.line_end_addr, "field 'line_end_addr'");
    target.line_end_addr = (TextView) finder.castView(view, R.id.line_end_addr, "field 'line_end_addr'");
    view = finder.findRequiredView(source, R.id.zhuanxian_se_con, "field 'zhuanxian_se_con'");
    target.zhuanxian_se_con = (FrameLayout) finder.castView(view, R.id.zhuanxian_se_con, "field 'zhuanxian_se_con'");
    view = finder.findRequiredView(source, R.id.zhuanxian_start_city, "field 'zhuanxian_start_city'");
    target.zhuanxian_start_city = (TextView) finder.castView(view, R.id.zhuanxian_start_city, "field 'zhuanxian_start_city'");
    // zhuanxian_start_addr and zhuanxian_end_addr are both stored and clickable, calling
    // choiceStart and choiceEnd. The two city TextViews beside them get no listener.
    view = finder.findRequiredView(source, R.id.zhuanxian_start_addr, "field 'zhuanxian_start_addr' and method 'choiceStart'");
    target.zhuanxian_start_addr = (TextView) finder.castView(view, R.id.zhuanxian_start_addr, "field 'zhuanxian_start_addr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceStart();
      }
    });
    view = finder.findRequiredView(source, R.id.zhuanxian_end_city, "field 'zhuanxian_end_city'");
    target.zhuanxian_end_city = (TextView) finder.castView(view, R.id.zhuanxian_end_city, "field 'zhuanxian_end_city'");
    view = finder.findRequiredView(source, R.id.zhuanxian_end_addr, "field 'zhuanxian_end_addr' and method 'choiceEnd'");
    target.zhuanxian_end_addr = (TextView) finder.castView(view, R.id.zhuanxian_end_addr, "field 'zhuanxian_end_addr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceEnd();
      }
    });
    // cus_no is kept as a field so the activity can update its text, and each tap calls
    // cusNochange.
    view = finder.findRequiredView(source, R.id.cus_no, "field 'cus_no' and method 'cusNochange'");
    target.cus_no = (Button) finder.castView(view, R.id.cus_no, "field 'cus_no'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cusNochange();
      }
    });
    view = finder.findRequiredView(source, R.id.budan_freight_jing, "field 'budan_freight_jing'");
    target.budan_freight_jing = (LinearLayout) finder.castView(view, R.id.budan_freight_jing, "field 'budan_freight_jing'");
    // The b_start and b_end text views get no listener of their own. Taps reach hyStart and hyEnd
    // only through b_start_container and b_end_container, which are bound further down without
    // fields.
    view = finder.findRequiredView(source, R.id.b_start_addr, "field 'b_start_addr'");
    target.b_start_addr = (TextView) finder.castView(view, R.id.b_start_addr, "field 'b_start_addr'");
    view = finder.findRequiredView(source, R.id.b_start_phone, "field 'b_start_phone'");
    target.b_start_phone = (TextView) finder.castView(view, R.id.b_start_phone, "field 'b_start_phone'");
    view = finder.findRequiredView(source, R.id.b_start_name, "field 'b_start_name'");
    target.b_start_name = (TextView) finder.castView(view, R.id.b_start_name, "field 'b_start_name'");
    view = finder.findRequiredView(source, R.id.b_end_addr, "field 'b_end_addr'");
    target.b_end_addr = (TextView) finder.castView(view, R.id.b_end_addr, "field 'b_end_addr'");
    view = finder.findRequiredView(source, R.id.b_end_phone, "field 'b_end_phone'");
    target.b_end_phone = (TextView) finder.castView(view, R.id.b_end_phone, "field 'b_end_phone'");
    view = finder.findRequiredView(source, R.id.b_end_name, "field 'b_end_name'");
    target.b_end_name = (TextView) finder.castView(view, R.id.b_end_name, "field 'b_end_name'");
    view = finder.findRequiredView(source, R.id.jing_recycler, "field 'jing_recycler'");
    target.jing_recycler = (RecyclerView) finder.castView(view, R.id.jing_recycler, "field 'jing_recycler'");
    // add_jing calls addJing. Rows shown in jing_recycler are not wired by this binder.
    view = finder.findRequiredView(source, R.id.add_jing, "field 'add_jing' and method 'addJing'");
    target.add_jing = (Button) finder.castView(view, R.id.add_jing, "field 'add_jing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addJing();
      }
    });
    view = finder.findRequiredView(source, R.id.daijia_xian_con, "field 'daijia_xian_con'");
    target.daijia_xian_con = (LinearLayout) finder.castView(view, R.id.daijia_xian_con, "field 'daijia_xian_con'");
    // change_calc_con and the change_calc view bound later are separate ids with separate
    // handlers, changeCalc and toSelectCalc. Each fires only for taps its own view receives.
    view = finder.findRequiredView(source, R.id.change_calc_con, "field 'changeCalcCon' and method 'changeCalc'");
    target.changeCalcCon = (RelativeLayout) finder.castView(view, R.id.change_calc_con, "field 'changeCalcCon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCalc();
      }
    });
    view = finder.findRequiredView(source, R.id.budan_freight_remark, "field 'budan_freight_remark'");
    target.budan_freight_remark = (LinearLayout) finder.castView(view, R.id.budan_freight_remark, "field 'budan_freight_remark'");
    // need_move, need_receipt and need_return_money are RelativeLayouts used as tappable rows.
    // Their matching moveJiao, huidanJiao and huikuanJiao image views are stored without
    // listeners, so any visual change on a tap is up to the activity's handler.
    view = finder.findRequiredView(source, R.id.need_move, "field 'need_move' and method 'needMove'");
    target.need_move = (RelativeLayout) finder.castView(view, R.id.need_move, "field 'need_move'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.needMove();
      }
    });
    view = finder.findRequiredView(source, R.id.move_jiao, "field 'moveJiao'");
    target.moveJiao = (ImageView) finder.castView(view, R.id.move_jiao, "field 'moveJiao'");
    view = finder.findRequiredView(source, R.id.huidan_jiao, "field 'huidanJiao'");
    target.huidanJiao = (ImageView) finder.castView(view, R.id.huidan_jiao, "field 'huidanJiao'");
    view = finder.findRequiredView(source, R.id.huikuan_jiao, "field 'huikuanJiao'");
    target.huikuanJiao = (ImageView) finder.castView(view, R.id.huikuan_jiao, "field 'huikuanJiao'");
    view = finder.findRequiredView(source, R.id.rule_name, "field 'ruleNameTxt'");
    target.ruleNameTxt = (TextView) finder.castView(view, R.id.rule_name, "field 'ruleNameTxt'");
    view = finder.findRequiredView(source, R.id.need_receipt, "field 'need_receipt' and method 'needReceipt'");
    target.need_receipt = (RelativeLayout) finder.castView(view, R.id.need_receipt, "field 'need_receipt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.needReceipt();
      }
    });
    // freightContent calls freightRemark, while orderContent further down calls content. The two
    // buttons share no handler.
    view = finder.findRequiredView(source, R.id.freight_order_content, "field 'freightContent' and method 'freightRemark'");
    target.freightContent = (Button) finder.castView(view, R.id.freight_order_content, "field 'freightContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.freightRemark();
      }
    });
    view = finder.findRequiredView(source, R.id.need_return_money, "field 'need_return_money' and method 'needReturnMoney'");
    target.need_return_money = (RelativeLayout) finder.castView(view, R.id.need_return_money, "field 'need_return_money'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.needReturnMoney();
      }
    });
    view = finder.findRequiredView(source, R.id.huikuan_money, "field 'huikuan_money'");
    target.huikuan_money = (TextView) finder.castView(view, R.id.huikuan_money, "field 'huikuan_money'");
    // The two check boxes have no listener. Their checked state is read from the fields, not
    // pushed to the activity when it changes.
    view = finder.findRequiredView(source, R.id.djx_check_box, "field 'djxCheckBox'");
    target.djxCheckBox = (CheckBox) finder.castView(view, R.id.djx_check_box, "field 'djxCheckBox'");
    view = finder.findRequiredView(source, R.id.ywx_check_box, "field 'ywxCheckBox'");
    target.ywxCheckBox = (CheckBox) finder.castView(view, R.id.ywx_check_box, "field 'ywxCheckBox'");
    view = finder.findRequiredView(source, R.id.order_content, "field 'orderContent' and method 'content'");
    target.orderContent = (Button) finder.castView(view, R.id.order_content, "field 'orderContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.content();
      }
    });
    // orderPhone and orderContact are plain EditText fields with no text-change listener, so their
    // values are read from the fields.
    view = finder.findRequiredView(source, R.id.order_phone, "field 'orderPhone'");
    target.orderPhone = (EditText) finder.castView(view, R.id.order_phone, "field 'orderPhone'");
    view = finder.findRequiredView(source, R.id.order_contact, "field 'orderContact'");
    target.orderContact = (EditText) finder.castView(view, R.id.order_contact, "field 'orderContact'");
    // From here on, each view is bound only for its click handler. No field keeps these seven
    // views, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.change_se, "method 'changeSe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeSe();
      }
    });
    view = finder.findRequiredView(source, R.id.b_start_container, "method 'hyStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hyStart();
      }
    });
    view = finder.findRequiredView(source, R.id.b_end_container, "method 'hyEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hyEnd();
      }
    });
    view = finder.findRequiredView(source, R.id.change_calc, "method 'toSelectCalc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSelectCalc();
      }
    });
    view = finder.findRequiredView(source, R.id.baoxian_detail, "method 'baoxianDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.baoxianDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.fee_detail, "method 'feeDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feeDetail();
      }
    });
    // order_create is the last lookup. If any earlier id is missing, bind throws before this
    // listener is set, and createOrder can never be triggered.
    view = finder.findRequiredView(source, R.id.order_create, "method 'createOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createOrder();
      }
    });
  }

  /**
   * unbind nulls exactly the 60 fields that bind assigns, in the same order, dropping the
   * activity's references to the widgets. It does not detach the listeners, so each view still
   * holds a listener that refers to target.
   */
  @Override
  public void unbind(T target) {
    // Any field added to bind needs a matching line here, or target keeps that widget referenced
    // after unbind.
    target.subclass_layout = null;
    target.recyclerView = null;
    target.zhuancheBtn = null;
    target.daijiaBtn = null;
    target.paotuiBtn = null;
    target.huoyunBtn = null;
    target.zhuanxianBtn = null;
    target.orderTimeBtn = null;
    target.startLoc = null;
    target.space1 = null;
    target.space0 = null;
    target.space2 = null;
    target.space3 = null;
    target.space4 = null;
    target.space5 = null;
    target.endLoc = null;
    target.mileageTxt = null;
    target.es_money_con = null;
    target.es_money_txt = null;
    target.loading_cash_container = null;
    target.loading_cash = null;
    target.rootView = null;
    target.editFlightNumber = null;
    target.about = null;
    target.unit = null;
    target.line_con = null;
    target.line_start_addr = null;
    target.line_end_addr = null;
    target.zhuanxian_se_con = null;
    target.zhuanxian_start_city = null;
    target.zhuanxian_start_addr = null;
    target.zhuanxian_end_city = null;
    target.zhuanxian_end_addr = null;
    target.cus_no = null;
    target.budan_freight_jing = null;
    target.b_start_addr = null;
    target.b_start_phone = null;
    target.b_start_name = null;
    target.b_end_addr = null;
    target.b_end_phone = null;
    target.b_end_name = null;
    target.jing_recycler = null;
    target.add_jing = null;
    target.daijia_xian_con = null;
    target.changeCalcCon = null;
    target.budan_freight_remark = null;
    target.need_move = null;
    target.moveJiao = null;
    target.huidanJiao = null;
    target.huikuanJiao = null;
    target.ruleNameTxt = null;
    target.need_receipt = null;
    target.freightContent = null;
    target.need_return_money = null;
    target.huikuan_money = null;
    target.djxCheckBox = null;
    target.ywxCheckBox = null;
    target.orderContent = null;
    target.orderPhone = null;
    target.orderContact = null;
  }
}
