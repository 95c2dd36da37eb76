package com.taltanix.daijia.driver.haipaidaijia.api;

import com.taltanix.daijia.driver.haipaidaijia.bean.DJOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.EmResult;
import com.taltanix.daijia.driver.haipaidaijia.bean.ZXOrder;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiDj {


    @FormUrlEncoded
    @POST("driver/api/rest/v4/arrivePlace")
    Observable<EmResult<Object>> djArrive(
            @Field("employToken") String employToken,
            @Field("orderId") Long orderId
    );

    @FormUrlEncoded
    @POST("driver/api/rest/v4/changeToPlace")
    Observable<EmResult<Object>> djChangeEnd(
            @Field("orderId") Long orderId,
            @Field("employToken") String employToken,
            @Field("toPlace") String toPlace,
            @Field("latitude") Double lat,
            @Field("longitude") Double lng
    );

    @FormUrlEncoded
    @POST("driver/api/rest/v4/getOrderInfo")
    Observable<EmResult<DJOrder>> djFindOne(
            @Field("orderId") Long orderId
    );

    @FormUrlEncoded
    @POST("driver/api/rest/v4/startDrive")
    Observable<EmResult<Object>> djStartDrive(
            @Field("employToken") String employToken,
            @Field("orderId") Long orderId,
            @Field("waiteTime") Integer waiteTime
    );

    @FormUrlEncoded
    @POST("driver/api/rest/v4/acceptTask")
    Observable<EmResult<Object>> djAccept(
            @Field("orderId") Long orderId,
            @Field("employToken") String employToken
    );

    @FormUrlEncoded
    @POST("driver/api/rest/v4/refuseTask")
    Observable<EmResult<Object>> djRefuse(
            @Field("orderId") Long orderId,
            @Field("employToken") String employToken,
            @Field("cause") String cause
    );

    @GET("driver/api/rest/v4/getZhuanxianOrderInfo")
    Observable<EmResult<ZXOrder>> zxFindOne(
            @Query("orderId") Long orderId,
            @Query("employToken") String employToken
    );
}
