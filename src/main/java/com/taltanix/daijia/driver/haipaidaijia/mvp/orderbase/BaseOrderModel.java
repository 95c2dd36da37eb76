package com.taltanix.daijia.driver.haipaidaijia.mvp.orderbase;

import com.taltanix.daijia.driver.haipaidaijia.mvp.BaseModel;

import rx.Observable;

/**
 * 与订单相关的Model层的基类
 */

public interface BaseOrderModel extends BaseModel {

    Observable<Object> requestAcceptOrder(long orderId, String employToken);

    Observable<Object> requestRefuseOrder(long orderId, String employToken, String cause);

    Observable<Object> requestArriveAppoint(long orderId, String employToken);

    Observable<Object> requestChangeEnd(long orderId, String employToken, String place, double lat, double lng);

}
