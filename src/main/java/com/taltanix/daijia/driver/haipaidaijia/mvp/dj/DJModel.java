/*
 * Implements the daijia order calls as RxJava Observables built on Api.getInstance().apiDj. Every
 * method follows the same chain: the raw call is mapped through HttpResultFunc with the stored
 * context, runs on the io scheduler and is delivered on the Android main thread. Nothing is sent
 * until a caller subscribes, which DJPresenter does through its RxManager.
 */
package com.taltanix.daijia.driver.haipaidaijia.mvp.dj;

import android.content.Context;

import com.taltanix.daijia.driver.haipaidaijia.api.Api;
import com.taltanix.daijia.driver.haipaidaijia.bean.DJOrder;
import com.taltanix.daijia.driver.haipaidaijia.rxhttp.HttpResultFunc;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DJModel implements DJContact.Model {
    /**
     * Passed to each HttpResultFunc and held for the model's lifetime.
     */
    private Context context;

    public DJModel(Context context) {
        this.context = context;
    }

    @Override
    public Observable<Object> requestAcceptOrder(long orderId, String employToken) {
        return Api.getInstance().apiDj.djAccept(orderId,employToken)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> requestRefuseOrder(long orderId, String employToken, String cause) {
        return Api.getInstance().apiDj.djRefuse(orderId,employToken,cause)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> requestArriveAppoint(long orderId, String employToken) {
        // djArrive and djStartDrive take employToken before orderId, unlike djAccept, djRefuse and
        // djChangeEnd; keep each call's argument order when editing.
        return Api.getInstance().apiDj.djArrive(employToken,orderId)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> requestStartDrive(long orderId, String employToken, int waitedTime) {
        return Api.getInstance().apiDj.djStartDrive(employToken,orderId,waitedTime)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<DJOrder> requestFindOne(long orderId) {
        // The only call typed to a specific result; syncOrderInfo saves the DJOrder it yields as
        // the local copy.
        return Api.getInstance().apiDj.djFindOne(orderId)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Observable<Object> requestChangeEnd(long orderId, String employToken, String toPlace, double toLat, double toLng) {
        return Api.getInstance().apiDj.djChangeEnd(orderId, employToken, toPlace, toLat, toLng)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
