/*
 * Turns each order action into a call on Api's apiWx service that carries the fixed appKey, maps
 * the response through HttpResultFunc with the context, runs the request on the io scheduler and
 * delivers the result on the Android main thread, so subscribers may touch views directly.
 */
package com.taltanix.daijia.driver.haipaidaijia.mvp.hy;

import android.content.Context;

import com.taltanix.daijia.driver.haipaidaijia.api.Api;
import com.taltanix.daijia.driver.haipaidaijia.bean.HYOrder;
import com.taltanix.daijia.driver.haipaidaijia.rxhttp.HttpResultFunc;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HYModel implements HYContact.Model {

    private Context context;

    /**
     * Sent with every request; it is set once in the constructor and never changes.
     */
    private String appKey;

    public HYModel(Context context) {
        this.context = context;
        appKey = "YOUR_APP_KEY";
    }

    @Override
    public Observable<Object> requestAcceptOrder(long orderId, String employToken) {
        return Api.getInstance().apiWx.hyAccept(orderId, employToken, appKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> requestRefuseOrder(long orderId, String employToken, String refuseCause) {
        return Api.getInstance().apiWx.hyRefuse(orderId, employToken, refuseCause, appKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only orderId and appKey reach the service; the employToken argument is not passed on.
     */
    @Override
    public Observable<Object> requestArriveAppoint(long orderId, String employToken) {
        return Api.getInstance().apiWx.hyWait(orderId, appKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> requestStartDrive(long orderId, String employToken, int waitedTime) {
        // waitedTime and employToken are not part of this request, only orderId and appKey.
        return Api.getInstance().apiWx.hyStartDrive(orderId, appKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<HYOrder> requestFindOne(long orderId) {
        return Api.getInstance().apiWx.hyFindOne(orderId, appKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> requestReach(long orderId, long waypointId) {
        // waypointId identifies which stop of the order was reached and is passed through
        // unchanged.
        return Api.getInstance().apiWx.hyReach(orderId, waypointId, appKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> requestChangeEnd(long orderId, String employToken, String toPlace, double endLat, double endLng) {
        return null;
    }
}
