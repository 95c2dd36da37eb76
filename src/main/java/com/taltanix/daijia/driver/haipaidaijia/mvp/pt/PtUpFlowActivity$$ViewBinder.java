/*
 * Connects PtUpFlowActivity to its layout through ButterKnife. bind looks up each view by resource
 * id inside source and casts it to the type of the matching activity field. It also puts debounced
 * click listeners on the views whose taps call activity methods. unbind clears the same fields
 * afterwards. The activity calls ButterKnife.bind(this) right after setContentView, so every id
 * looked up here must exist in activity_pt_up.
 */
package com.taltanix.daijia.driver.haipaidaijia.mvp.pt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltanix.daijia.driver.haipaidaijia.R;

public class PtUpFlowActivity$$ViewBinder<T extends PtUpFlowActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills every view field of target from source and attaches the click handlers. A required
   * lookup that finds nothing fails the whole bind instead of leaving a null field, so any layout
   * change has to keep all these ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each find is followed at once by its cast or its
    // listener, so no value carries over from one id to the next.
    View view;
    // The quoted text only labels the field in the error that findRequiredView raises when
    // begin_menu is absent from source.
    view = finder.findRequiredView(source, R.id.begin_menu, "field 'menu'");
    // castView converts the found View to the declared type of menu, an ImageView; a layout
    // element of another type is reported as an error naming this field.
    target.menu = finder.castView(view, R.id.begin_menu, "field 'menu'");
    view = finder.findRequiredView(source, R.id.slider, "field 'slideView'");
    target.slideView = finder.castView(view, R.id.slider, "field 'slideView'");
    view = finder.findRequiredView(source, R.id.begin_title, "field 'title'");
    target.title = finder.castView(view, R.id.begin_title, "field 'title'");
    // to_appointment is both stored as beginGO and made clickable, so its description names the
    // field and the toAppoint method together.
    view = finder.findRequiredView(source, R.id.to_appointment, "field 'beginGO' and method 'toAppoint'");
    target.beginGO = finder.castView(view, R.id.to_appointment, "field 'beginGO'");
    // DebouncingOnClickListener lets one click through and ignores the rest until it re-enables
    // itself on the main thread, so a quick double tap calls toAppoint only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toAppoint();
      }
    });
    view = finder.findRequiredView(source, R.id.jiedan_layout, "field 'jiedanLayout'");
    target.jiedanLayout = finder.castView(view, R.id.jiedan_layout, "field 'jiedanLayout'");
    view = finder.findRequiredView(source, R.id.not_time_layout, "field 'notTimeLayout'");
    target.notTimeLayout = finder.castView(view, R.id.not_time_layout, "field 'notTimeLayout'");
    // The modify view is stored in a field named changeEnd, and its taps go to the changeEnd
    // method of the same name, which opens the end-point picker.
    view = finder.findRequiredView(source, R.id.modify, "field 'changeEnd' and method 'changeEnd'");
    target.changeEnd = finder.castView(view, R.id.modify, "field 'changeEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeEnd();
      }
    });
    // The five thumbnail slots are bound one by one; the activity then puts them into an array in
    // this same order, and uses that array to decide which image each slot shows.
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
    // big_imgs_container is the overlay into which the activity later adds its full-size image
    // pager by code.
    view = finder.findRequiredView(source, R.id.big_imgs_container, "field 'big_imgs_container'");
    target.big_imgs_container = finder.castView(view, R.id.big_imgs_container, "field 'big_imgs_container'");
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
    view = finder.findRequiredView(source, R.id.pt_demand, "field 'ptDemand'");
    target.ptDemand = finder.castView(view, R.id.pt_demand, "field 'ptDemand'");
    // Both call buttons are kept as fields and also wired to clicks, because the activity shows or
    // hides them depending on the order state.
    view = finder.findRequiredView(source, R.id.pt_call_start, "field 'ptCallStart' and method 'callStart'");
    target.ptCallStart = finder.castView(view, R.id.pt_call_start, "field 'ptCallStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.callStart();
      }
    });
    view = finder.findRequiredView(source, R.id.pt_call_end, "field 'ptCallEnd' and method 'callEnd'");
    target.ptCallEnd = finder.castView(view, R.id.pt_call_end, "field 'ptCallEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.callEnd();
      }
    });
    view = finder.findRequiredView(source, R.id.pt_weight, "field 'ptWeight'");
    target.ptWeight = finder.castView(view, R.id.pt_weight, "field 'ptWeight'");
    view = finder.findRequiredView(source, R.id.weight_con, "field 'weightCon'");
    target.weightCon = finder.castView(view, R.id.weight_con, "field 'weightCon'");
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
    // ji_jia_frame is clickable and also held as a field, since the activity toggles its
    // visibility and also calls jiJiaFrame() directly.
    view = finder.findRequiredView(source, R.id.ji_jia_frame, "field 'jiJiaFrame' and method 'jiJiaFrame'");
    target.jiJiaFrame = finder.castView(view, R.id.ji_jia_frame, "field 'jiJiaFrame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jiJiaFrame();
      }
    });
    view = finder.findRequiredView(source, R.id.ji_jia_txt, "field 'jiJiatxt'");
    target.jiJiatxt = finder.castView(view, R.id.ji_jia_txt, "field 'jiJiatxt'");
    view = finder.findRequiredView(source, R.id.ji_jia_ring, "field 'jiJiaRing'");
    target.jiJiaRing = finder.castView(view, R.id.ji_jia_ring, "field 'jiJiaRing'");
    // The field is declared as a plain View, so the found view is stored as it is, with no cast.
    view = finder.findRequiredView(source, R.id.weight_line, "field 'weightLine'");
    target.weightLine = view;
    // From here on the views are only wired for clicks: no activity field refers to them, so their
    // descriptions name only the method.
    view = finder.findRequiredView(source, R.id.start_click_go, "method 'startGo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startGo();
      }
    });
    view = finder.findRequiredView(source, R.id.start_click_wait, "method 'startWait'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startWait();
      }
    });
    // Accepting and refusing the order come from two separate views, each with its own debounced
    // listener.
    view = finder.findRequiredView(source, R.id.jiedan_btn, "method 'jiedan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jiedan();
      }
    });
    view = finder.findRequiredView(source, R.id.refuse_btn, "method 'refuse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.refuse();
      }
    });
    // The navigation handler reads the order's subStatus when it is tapped, not at bind time.
    view = finder.findRequiredView(source, R.id.navigation, "method 'navigation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.navigation();
      }
    });
  }

  /**
   * Clears every field that bind set, so the activity no longer holds its views. The listeners
   * attached in bind stay on the views, and the views wired only for clicks have no field to
   * clear.
   */
  @Override public void unbind(T target) {
    target.menu = null;
    target.slideView = null;
    target.title = null;
    target.beginGO = null;
    target.jiedanLayout = null;
    target.notTimeLayout = null;
    target.changeEnd = null;
    target.detail_img_1 = null;
    target.detail_img_2 = null;
    target.detail_img_3 = null;
    target.detail_img_4 = null;
    target.detail_img_5 = null;
    target.big_imgs_container = null;
    target.ptType = null;
    target.ptStartPlace = null;
    target.ptEndPlace = null;
    target.ptThingMoney = null;
    target.ptTotalMoney = null;
    target.ptServiceMoney = null;
    target.ptExtraMoney = null;
    target.ptDemand = null;
    target.ptCallStart = null;
    target.ptCallEnd = null;
    target.ptWeight = null;
    target.weightCon = null;
    target.ptThings = null;
    target.ptStartDetailPlace = null;
    target.ptEndDetailPlace = null;
    target.ptYuyue = null;
    target.ptYuyueTime = null;
    target.jiJiaFrame = null;
    target.jiJiatxt = null;
    target.jiJiaRing = null;
    target.weightLine = null;
  }
}
