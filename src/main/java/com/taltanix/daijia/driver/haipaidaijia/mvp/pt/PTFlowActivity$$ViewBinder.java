/*
 * Connects PTFlowActivity to its inflated layout. bind looks up each required view by resource id,
 * casts it to the type of the matching activity field and stores it there. It also hooks click and
 * long-click listeners that forward to the activity's handler methods. unbind reverses only the
 * field part, setting every field that bind wrote back to null. The activity must call bind after
 * its content view is set, because every lookup here is required. Fields are written directly, so
 * each bound field in PTFlowActivity must stay non-private and this class must stay in the same
 * package.
 */
package com.taltanix.daijia.driver.haipaidaijia.mvp.pt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltanix.daijia.driver.haipaidaijia.R;

/**
 * The bound T extends PTFlowActivity lets the same binder fill a subclass instance, whose
 * inherited fields are the ones written here.
 */
public class PTFlowActivity$$ViewBinder<T extends PTFlowActivity>
        implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception quoting the description string when the id is not
        // in the hierarchy. A layout without begin_menu therefore aborts binding at this first
        // lookup and leaves every later field unset.
        view = finder.findRequiredView(source, R.id.begin_menu, "field 'menu'");
        // castView checks the found view against the field type, here ImageView, and also fails
        // with the description if the layout uses another widget class for that id.
        target.menu = finder.castView(view, R.id.begin_menu, "field 'menu'");
        view = finder.findRequiredView(source, R.id.slider, "field 'slideView'");
        target.slideView = finder.castView(view, R.id.slider, "field 'slideView'");
        view = finder.findRequiredView(source, R.id.begin_title, "field 'title'");
        target.title = finder.castView(view, R.id.begin_title, "field 'title'");
        // The description names both the field and the handler because this one view serves as
        // beginGO and as the toAppoint button, so a failure message points at both uses.
        view = finder.findRequiredView(source, R.id.to_appointment, "field 'beginGO' and method 'toAppoint'");
        target.beginGO = finder.castView(view, R.id.to_appointment, "field 'beginGO'");
        // ButterKnife's debouncing listener drops further debounced clicks, on this or any other
        // view, until the main thread runs the re-enable it posts after each accepted click. A
        // second tap inside that window never reaches toAppoint.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is captured as a final parameter, so the handler stays tied to this
                // activity instance even after unbind clears the fields.
                target.toAppoint();

            }
        });
        ;
        view = finder.findRequiredView(source, R.id.settle_layout, "field 'settleLayout'");
        target.settleLayout = finder.castView(view, R.id.settle_layout, "field 'settleLayout'");
        view = finder.findRequiredView(source, R.id.go_layout, "field 'goLayout'");
        target.goLayout = finder.castView(view, R.id.go_layout, "field 'goLayout'");
        view = finder.findRequiredView(source, R.id.wait_time, "field 'wait_time'");
        target.wait_time = finder.castView(view, R.id.wait_time, "field 'wait_time'");
        view = finder.findRequiredView(source, R.id.wait_money, "field 'wait_money'");
        target.wait_money = finder.castView(view, R.id.wait_money, "field 'wait_money'");
        // wait_layout_btn is bound like beginGO: one view is used both as a field and as the
        // startDrive button. The handler itself chooses between starting and resuming by the
        // stored order status.
        view = finder.findRequiredView(source, R.id.wait_layout_btn, "field 'wait_layout_btn' and method 'startDrive'");
        target.wait_layout_btn = finder.castView(view, R.id.wait_layout_btn, "field 'wait_layout_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startDrive();

            }
        });
        ;
        view = finder.findRequiredView(source, R.id.go_run_time, "field 'go_run_time'");
        target.go_run_time = finder.castView(view, R.id.go_run_time, "field 'go_run_time'");
        view = finder.findRequiredView(source, R.id.go_wait_time, "field 'go_wait_time'");
        target.go_wait_time = finder.castView(view, R.id.go_wait_time, "field 'go_wait_time'");
        view = finder.findRequiredView(source, R.id.go_service_money, "field 'go_service_money'");
        target.go_service_money = finder.castView(view, R.id.go_service_money, "field 'go_service_money'");
        view = finder.findRequiredView(source, R.id.go_run_mileage, "field 'go_run_mileage'");
        target.go_run_mileage = finder.castView(view, R.id.go_run_mileage, "field 'go_run_mileage'");
        view = finder.findRequiredView(source, R.id.jiedan_layout, "field 'jiedanLayout'");
        target.jiedanLayout = finder.castView(view, R.id.jiedan_layout, "field 'jiedanLayout'");
        view = finder.findRequiredView(source, R.id.not_time_layout, "field 'notTimeLayout'");
        target.notTimeLayout = finder.castView(view, R.id.not_time_layout, "field 'notTimeLayout'");
        view = finder.findRequiredView(source, R.id.expandable_layout_0, "field 'expandableLayout'");
        target.expandableLayout = finder.castView(view, R.id.expandable_layout_0, "field 'expandableLayout'");
        view = finder.findRequiredView(source, R.id.begin_map, "field 'map'");
        target.map = finder.castView(view, R.id.begin_map, "field 'map'");
        // The modify id backs the changeEnd field and the changeEnd method, which share a name.
        // The field is an ImageView, and the method opens the destination picker.
        view = finder.findRequiredView(source, R.id.modify, "field 'changeEnd' and method 'changeEnd'");
        target.changeEnd = finder.castView(view, R.id.modify, "field 'changeEnd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeEnd();

            }
        });
        ;
        view = finder.findRequiredView(source, R.id.detail_img_1, "field 'detail_img_1'");
        target.detail_img_1 = finder.castView(view, R.id.detail_img_1, "field 'detail_img_1'");
        view = finder.findRequiredView(source, R.id.detail_img_2, "field 'detail_img_2'");
        target.detail_img_2 = finder.castView(view, R.id.detail_img_2, "field 'detail_img_2'");
        view = finder.findRequiredView(source, R.id.detail_img_3, "field 'detail_img_3'");
        target.detail_img_3 = finder.castView(view, R.id.detail_img_3, "field 'detail_img_3'");
        view = finder.findRequiredView(source, R.id.detail_img_4, "field 'detail_img_4'");
        target.detail_img_4 = finder.castView(view, R.id.detail_img_4, "field 'detail_img_4'");
        view = finder.findRequiredView(source, R.id.detail_img_5, "field 'detail_img_5'");
        target.detail_img_5 = finder.castView(view, R.id.detail_img_5, "field 'detail_img_5'");
        view = finder.findRequiredView(source, R.id.big_imgs_container, "field 'big_imgs_container'");
        target.big_imgs_container = finder.castView(view, R.id.big_imgs_container, "field 'big_imgs_container'");
        view = finder.findRequiredView(source, R.id.mileage_edit, "field 'mileageEdit'");
        target.mileageEdit = finder.castView(view, R.id.mileage_edit, "field 'mileageEdit'");
        view = finder.findRequiredView(source, R.id.fee_edit, "field 'feeEdit'");
        target.feeEdit = finder.castView(view, R.id.fee_edit, "field 'feeEdit'");
        view = finder.findRequiredView(source, R.id.current_mileage, "field 'currentMileage'");
        target.currentMileage = finder.castView(view, R.id.current_mileage, "field 'currentMileage'");
        view = finder.findRequiredView(source, R.id.current_fee, "field 'currentFee'");
        target.currentFee = finder.castView(view, R.id.current_fee, "field 'currentFee'");
        view = finder.findRequiredView(source, R.id.cheating_layout, "field 'cheatingLayout'");
        target.cheatingLayout = finder.castView(view, R.id.cheating_layout, "field 'cheatingLayout'");
        // mileageTop is declared as a plain View, so the found view is assigned without castView,
        // and any widget class under mileage_top satisfies the field.
        view = finder.findRequiredView(source, R.id.mileage_top, "field 'mileageTop' and method 'mileageTop'");
        target.mileageTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.mileageTop();

            }
        });
        ;
        // Same pattern as mileageTop: a plain View field plus the feeTop handler, which hides this
        // view and starts the presenter's fee timer.
        view = finder.findRequiredView(source, R.id.fee_top, "field 'feeTop' and method 'feeTop'");
        target.feeTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feeTop();

            }
        });
        ;
        view = finder.findRequiredView(source, R.id.pt_type, "field 'ptType'");
        target.ptType = finder.castView(view, R.id.pt_type, "field 'ptType'");
        view = finder.findRequiredView(source, R.id.pt_start_place, "field 'ptStartPlace'");
        target.ptStartPlace = finder.castView(view, R.id.pt_start_place, "field 'ptStartPlace'");
        view = finder.findRequiredView(source, R.id.pt_end_place, "field 'ptEndPlace'");
        target.ptEndPlace = finder.castView(view, R.id.pt_end_place, "field 'ptEndPlace'");
        view = finder.findRequiredView(source, R.id.pt_money_1, "field 'ptThingMoney'");
        target.ptThingMoney = finder.castView(view, R.id.pt_money_1, "field 'ptThingMoney'");
        view = finder.findRequiredView(source, R.id.pt_money_2, "field 'ptTotalMoney'");
        target.ptTotalMoney = finder.castView(view, R.id.pt_money_2, "field 'ptTotalMoney'");
        view = finder.findRequiredView(source, R.id.pt_money_3, "field 'ptServiceMoney'");
        target.ptServiceMoney = finder.castView(view, R.id.pt_money_3, "field 'ptServiceMoney'");
        view = finder.findRequiredView(source, R.id.pt_money_4, "field 'ptExtraMoney'");
        target.ptExtraMoney = finder.castView(view, R.id.pt_money_4, "field 'ptExtraMoney'");
        // Tapping the arrow calls ptExpOrColl, which flips the expandable detail panel between its
        // two states.
        view = finder.findRequiredView(source, R.id.pt_shouqi_icon, "field 'ptShouqiIcon' and method 'ptExpOrColl'");
        target.ptShouqiIcon = finder.castView(view, R.id.pt_shouqi_icon, "field 'ptShouqiIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ptExpOrColl();

            }
        });
        ;
        view = finder.findRequiredView(source, R.id.pt_demand, "field 'ptDemand'");
        target.ptDemand = finder.castView(view, R.id.pt_demand, "field 'ptDemand'");
        // Both phone buttons also keep fields, so the activity can hide them for an order that has
        // not been accepted.
        view = finder.findRequiredView(source, R.id.pt_call_start, "field 'ptCallStart' and method 'callStart'");
        target.ptCallStart = finder.castView(view, R.id.pt_call_start, "field 'ptCallStart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.callStart();

            }
        });
        ;
        view = finder.findRequiredView(source, R.id.pt_call_end, "field 'ptCallEnd' and method 'callEnd'");
        target.ptCallEnd = finder.castView(view, R.id.pt_call_end, "field 'ptCallEnd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.callEnd();

            }
        });
        ;
        view = finder.findRequiredView(source, R.id.pt_weight, "field 'ptWeight'");
        target.ptWeight = finder.castView(view, R.id.pt_weight, "field 'ptWeight'");
        view = finder.findRequiredView(source, R.id.pt_things, "field 'ptThings'");
        target.ptThings = finder.castView(view, R.id.pt_things, "field 'ptThings'");
        view = finder.findRequiredView(source, R.id.pt_start_detail_place, "field 'ptStartDetailPlace'");
        target.ptStartDetailPlace = finder.castView(view, R.id.pt_start_detail_place, "field 'ptStartDetailPlace'");
        view = finder.findRequiredView(source, R.id.pt_end_detail_place, "field 'ptEndDetailPlace'");
        target.ptEndDetailPlace = finder.castView(view, R.id.pt_end_detail_place, "field 'ptEndDetailPlace'");
        view = finder.findRequiredView(source, R.id.pt_yuyue, "field 'ptYuyue'");
        target.ptYuyue = finder.castView(view, R.id.pt_yuyue, "field 'ptYuyue'");
        view = finder.findRequiredView(source, R.id.pt_yuyue_time, "field 'ptYuyueTime'");
        target.ptYuyueTime = finder.castView(view, R.id.pt_yuyue_time, "field 'ptYuyueTime'");
        // From here on the ids have no field. The view is looked up only to attach a handler, and
        // the description names just the method, yet a layout lacking any of these ids still fails
        // binding.
        view = finder.findRequiredView(source, R.id.start_click_go, "method 'startGo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startGo();

            }
        });
        ;
        view = finder.findRequiredView(source, R.id.start_click_wait, "method 'startWait'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startWait();

            }
        });
        ;
        // jiedan accepts the order through the presenter, while refuse first opens a remark dialog
        // and refuses only on confirmation.
        view = finder.findRequiredView(source, R.id.jiedan_btn, "method 'jiedan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jiedan();

            }
        });
        ;
        view = finder.findRequiredView(source, R.id.refuse_btn, "method 'refuse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refuse();

            }
        });
        ;
        view = finder.findRequiredView(source, R.id.go_settle, "method 'settle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.settle();

            }
        });
        ;
        view = finder.findRequiredView(source, R.id.go_wait, "method 'go_wait'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go_wait();

            }
        });
        ;
        view = finder.findRequiredView(source, R.id.navigation, "method 'navigation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigation();

            }
        });
        ;
        // The four step buttons change the numbers in mileage_edit and fee_edit by 1 and by 10,
        // and the activity's text watchers clamp each result.
        view = finder.findRequiredView(source, R.id.mileage_add, "method 'mileageAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.mileageAdd();

            }
        });
        ;
        view = finder.findRequiredView(source, R.id.mileage_sub, "method 'mileageSub'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.mileageSub();

            }
        });
        ;
        view = finder.findRequiredView(source, R.id.fee_add, "method 'feeAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feeAdd();

            }
        });
        ;
        view = finder.findRequiredView(source, R.id.fee_sub, "method 'feeSub'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feeSub();

            }
        });
        ;
        // sure_change writes the adjustment panel's values into the stored order; cancel_change
        // only hides the panel.
        view = finder.findRequiredView(source, R.id.sure_change, "method 'sureChange'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sureChange();

            }
        });
        ;
        view = finder.findRequiredView(source, R.id.cancel_change, "method 'cancelChange'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelChange();

            }
        });
        ;
        // to_cheating gets a long-click listener, which is not debounced, and no click listener is
        // set for it.
        view = finder.findRequiredView(source, R.id.to_cheating, "method 'toCheating'");
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // The returned boolean tells Android whether the long press was consumed.
                // toCheating returns true on every path, so the view's normal click handling does
                // not follow the long press.
                return target.toCheating();

            }
        });
        ;
    }

    /**
     * unbind writes null to every field that bind filled, in the same order, so the activity no
     * longer references those views. The listeners attached in bind stay on the views and keep
     * their reference to target.
     */
    @Override
    public void unbind(T target) {
        target.menu = null;
        target.slideView = null;
        target.title = null;
        target.beginGO = null;
        target.settleLayout = null;
        target.goLayout = null;
        target.wait_time = null;
        target.wait_money = null;
        target.wait_layout_btn = null;
        target.go_run_time = null;
        target.go_wait_time = null;
        target.go_service_money = null;
        target.go_run_mileage = null;
        target.jiedanLayout = null;
        target.notTimeLayout = null;
        target.expandableLayout = null;
        target.map = null;
        target.changeEnd = null;
        target.detail_img_1 = null;
        target.detail_img_2 = null;
        target.detail_img_3 = null;
        target.detail_img_4 = null;
        target.detail_img_5 = null;
        target.big_imgs_container = null;
        target.mileageEdit = null;
        target.feeEdit = null;
        target.currentMileage = null;
        target.currentFee = null;
        target.cheatingLayout = null;
        target.mileageTop = null;
        target.feeTop = null;
        target.ptType = null;
        target.ptStartPlace = null;
        target.ptEndPlace = null;
        target.ptThingMoney = null;
        target.ptTotalMoney = null;
        target.ptServiceMoney = null;
        target.ptExtraMoney = null;
        target.ptShouqiIcon = null;
        target.ptDemand = null;
        target.ptCallStart = null;
        target.ptCallEnd = null;
        target.ptWeight = null;
        target.ptThings = null;
        target.ptStartDetailPlace = null;
        target.ptEndDetailPlace = null;
        target.ptYuyue = null;
        target.ptYuyueTime = null;
    }
}
