/*
 * Implements the 专线 order model as Rx request chains. Each method builds one Retrofit call,
 * unwraps the server envelope through HttpResultFunc, runs the call on the IO scheduler and
 * delivers the result on the Android main thread. State-changing requests go to apiZx and are
 * signed with the appKey, while the detail lookup goes to apiDj and uses the driver's own token.
 * The current driver is read from the DriverApp singleton each time it is needed.
 */
package com.taltanix.daijia.driver.haipaidaijia.mvp.zx;

import android.content.Context;

import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.api.Api;
import com.taltanix.daijia.driver.haipaidaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.haipaidaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.haipaidaijia.rxhttp.HttpResultFunc;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 专线的请求经Api.apiZx发出（操作人为司机的姓名），订单详情经Api.apiDj.zxFindOne取
 */
public class ZXModel implements ZXContact.Model {

    /**
     * Kept only so it can be passed to each HttpResultFunc.
     */
    private Context context;

    /**
     * Sent as the last argument of every apiZx request; requestFindOne does not use it.
     */
    private String appKey;

    public ZXModel(Context context) {
        this.context = context;
        this.appKey = "YOUR_APP_KEY";
    }

    /**
     * Nothing is cached, so each request uses whatever driver the DriverApp singleton holds at
     * call time.
     */
    private DriverInfo driver() {
        return DriverApp.getInstance().getDriverInfo();
    }

    @Override
    public Observable<Object> requestAcceptOrder(long orderId, String employToken) {
        // The accept request carries only the order id and the appKey, not the token passed in.
        return Api.getInstance().apiZx
                .zxAccept(orderId, appKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> requestRefuseOrder(long orderId, String employToken, String cause) {
        // Unlike the arrive and start requests, refusal also sends the driver's id and the cause.
        return Api.getInstance().apiZx
                .zxRefuse(orderId, driver().id, cause, driver().realName, appKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> requestArriveAppoint(long orderId, String employToken) {
        return Api.getInstance().apiZx
                .zxArrive(orderId, driver().realName, appKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> requestStartDrive(long orderId, String employToken, int waitedTime) {
        // The server gets the operator name but not the waited minutes passed to this method.
        return Api.getInstance().apiZx
                .zxStartDrive(orderId, driver().realName, appKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ZXOrder> requestFindOne(long orderId) {
        // A nonzero code in the reply becomes an ApiException here, which MySubscriber reports as
        // that code.
        return Api.getInstance().apiDj
                .zxFindOne(orderId, driver().employToken)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> requestChangeEnd(long orderId, String employToken, String place, double lat, double lng) {
        // The API takes longitude before latitude, the reverse of this method's parameters, so
        // keep the swap when editing.
        return Api.getInstance().apiZx
                .zxChangeEnd(orderId, place, lng, lat, appKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
