/*
 * Builds the special-car server calls. Each method issues one Api.apiZc request with the shared
 * appKey and unwraps the response through HttpResultFunc. The request runs on the IO scheduler and
 * its result is delivered on the Android main thread. ZCPresenter subscribes to these and updates
 * local state in its onNext handlers.
 */
package com.taltanix.daijia.driver.haipaidaijia.mvp.zc;

import android.content.Context;

import com.taltanix.daijia.driver.haipaidaijia.api.Api;
import com.taltanix.daijia.driver.haipaidaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.haipaidaijia.rxhttp.HttpResultFunc;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 专车的请求都经Api.apiZc发出，结果在主线程交给订阅者
 */
public class ZCModel implements ZCContact.Model {

    /**
     * Passed to every HttpResultFunc this model creates.
     */
    private Context context;

    /**
     * Sent with every request; set once in the constructor.
     */
    private String appKey;

    public ZCModel(Context context) {
        this.context = context;
        this.appKey = "YOUR_APP_KEY";
    }

    /**
     * Accept, refuse and arrive share one request shape: order id, employToken and appKey, plus
     * the cause when refusing.
     */
    @Override
    public Observable<Object> requestAcceptOrder(long orderId, String employToken) {
        // subscribeOn(io) keeps network work off the main thread; observeOn(mainThread) lets
        // subscribers touch views directly.
        return Api.getInstance().apiZc
                .zcAccept(orderId, employToken, appKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> requestRefuseOrder(long orderId, String employToken, String cause) {
        return Api.getInstance().apiZc
                .zcRefuse(orderId, employToken, cause, appKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> requestArriveAppoint(long orderId, String employToken) {
        return Api.getInstance().apiZc
                .zcArrive(orderId, employToken, appKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> requestStartDrive(long orderId, String employToken, int waitedTime) {
        return Api.getInstance().apiZc
                .zcStartDrive(orderId, employToken, appKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ZCOrder> requestFindOne(long orderId) {
        // The third argument is passed as null; the ZCOrder result type satisfies the wildcard
        // return type declared in ZCContact.Model.
        return Api.getInstance().apiZc
                .zcFindOne(orderId, appKey, null)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> requestChangeEnd(long orderId, String employToken, String place, double lat, double lng) {
        // The API call takes the place, then longitude before latitude, the reverse of this
        // method's parameter order.
        return Api.getInstance().apiZc
                .zcChangeEnd(orderId, place, lng, lat, appKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
