/*
 * Runs a 专线 order with the 专车 presenter's flow and timing, changing only how the order is
 * persisted. The two overrides cast the shared BaseOrder to ZXOrder, so the orders they receive
 * must be 专线 orders.
 */
package com.taltanix.daijia.driver.haipaidaijia.mvp.zx;

import android.content.Context;

import com.taltanix.daijia.driver.haipaidaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.haipaidaijia.mvp.zc.ZCPresenter;

/**
 * 专线订单：流程、计时与专车相同，存的是专线订单
 */
public class ZXPresenter extends ZCPresenter {

    public ZXPresenter(Context context, long orderId) {
        // ZHUANXIAN tells the parent presenter which order type it is handling.
        super(context, orderId, ZHUANXIAN);
    }

    @Override
    protected void updateEndAddr(BaseOrder order) {
        ((ZXOrder) order).updateEndAddr();
    }

    @Override
    protected void replaceOrder(BaseOrder order) {
        // The stored copy is deleted first and the new one then saved, so at most one row per
        // order id remains afterwards.
        ZXOrder.deleteById(orderId);
        ((ZXOrder) order).saveOrder();
    }
}
