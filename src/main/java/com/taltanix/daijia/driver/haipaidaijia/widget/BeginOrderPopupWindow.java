/*
 * Drops a focusable menu below an anchor and shows the order number in it. Tapping either call
 * item closes the menu and dials a number: the passenger's phone from the order, or the company
 * telephone from the driver info held by DriverApp.
 */
package com.taltanix.daijia.driver.haipaidaijia.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.haipaidaijia.utils.Utils;

/**
 * 订单界面右上角的菜单：订单号，联系客户，联系公司
 */
public class BeginOrderPopupWindow extends PopupWindow implements View.OnClickListener {

    private final Context context;
    private final BaseOrder order;

    public BeginOrderPopupWindow(Context context, BaseOrder order) {
        // The layout is inflated without a parent and sized to its content. The last argument
        // makes the window focusable.
        super(LayoutInflater.from(context).inflate(R.layout.popup_begin_order, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        this.order = order;
        View content = getContentView();
        ((TextView) content.findViewById(R.id.menu_order_number)).setText(order.orderNumber);
        content.findViewById(R.id.menu_call_customer).setOnClickListener(this);
        content.findViewById(R.id.menu_call_company).setOnClickListener(this);
        // 有背景点外面才能关闭
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
    }

    /**
     * 在按钮下面弹出
     */
    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.menu_call_customer) {
            Utils.call(context, order.passengerPhone);
        } else {
            Utils.call(context, DriverApp.getInstance().getDriverInfo().companyTelephone);
        }
    }
}
