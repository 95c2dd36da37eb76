package com.taltanix.daijia.driver.haipaidaijia.mvp.pt;

import android.content.Context;

import com.taltanix.daijia.driver.haipaidaijia.api.Api;
import com.taltanix.daijia.driver.haipaidaijia.bean.PTOrder;
import com.taltanix.daijia.driver.haipaidaijia.rxhttp.HttpResultFunc;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PTModel implements PTContact.Model {

    private Context context;

    private String appKey;

    public PTModel(Context context) {
        this.context = context;
        this.appKey = "YOUR_APP_KEY";
    }

    @Override
    public Observable<Object> requestAcceptOrder(long orderId, String employToken) {
        return Api.getInstance().apiWx
                .ptAccept(orderId, employToken, appKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> requestRefuseOrder(long orderId, String employToken, String cause) {
        return Api.getInstance().apiWx
                .ptRefuse(orderId, employToken, cause, appKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> requestArriveAppoint(long orderId, String employToken) {
        return null;
    }

    @Override
    public Observable<Object> requestStartDrive(long orderId, String employToken, int waitTime) {
        return Api.getInstance().apiWx
                .ptStartDrive(orderId, employToken, appKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PTOrder> requestFindOne(long orderId) {
        return Api.getInstance().apiWx
                .ptFindOne(orderId, appKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> requestChangeEnd(long orderId, String employToken, String place, double lat, double lng) {
        return Api.getInstance().apiWx
                .ptChangeEnd(orderId, place, lng, lat, appKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
