package com.taltanix.daijia.driver.haipaidaijia.api;

import com.taltanix.daijia.driver.haipaidaijia.bean.EmResult;
import com.taltanix.daijia.driver.haipaidaijia.bean.HYOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.PTOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.ZCOrder;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiWx {

    @FormUrlEncoded
    @POST("api/freight/v4/run")
    Observable<EmResult<Object>> hyStartDrive(
            @Field("orderId") Long orderId,
            @Field("appKey") String appKey
    );

    @FormUrlEncoded
    @POST("api/freight/v4/wait")
    Observable<EmResult<Object>> hyWait(
            @Field("orderId") Long orderId,
            @Field("appKey") String appKey
    );


    @FormUrlEncoded
    @POST("api/freight/v4/reach")
    Observable<EmResult<Object>> hyReach(
            @Field("orderId") Long orderId,
            @Field("waypointId") Long waypointId,
            @Field("appKey") String appKey
    );

    @FormUrlEncoded
    @POST("api/freight/v4/jiedan")
    Observable<EmResult<Object>> hyAccept(
            @Field("orderId") Long orderId,
            @Field("employToken") String employToken,
            @Field("appKey") String appKey
    );

    @FormUrlEncoded
    @POST("api/freight/v4/refuse")
    Observable<EmResult<Object>> hyRefuse(
            @Field("orderId") Long orderId,
            @Field("employToken") String employToken,
            @Field("cause") String cause,
            @Field("appKey") String appKey
    );

    @GET("api/freight/v4/findOne")
    Observable<EmResult<HYOrder>> hyFindOne(
            @Query("orderId") Long orderId,
            @Query("appKey") String appKey
    );

    @FormUrlEncoded
    @POST("api/errand/v4/run")
    Observable<EmResult<Object>> ptStartDrive(
            @Field("orderId") Long orderId,
            @Field("employToken") String employToken,
            @Field("appKey") String appKey
    );

    @FormUrlEncoded
    @POST("api/errand/v4/jiedan")
    Observable<EmResult<Object>> ptAccept(
            @Field("orderId") Long orderId,
            @Field("employToken") String employToken,
            @Field("appKey") String appKey
    );

    @FormUrlEncoded
    @POST("api/errand/v4/refuse")
    Observable<EmResult<Object>> ptRefuse(
            @Field("orderId") Long orderId,
            @Field("employToken") String employToken,
            @Field("cause") String cause,
            @Field("appKey") String appKey
    );

    @GET("api/errand/v4/findOne")
    Observable<EmResult<PTOrder>> ptFindOne(
            @Query("orderId") Long orderId,
            @Query("appKey") String appKey
    );

    @FormUrlEncoded
    @POST("api/errand/v4/updateToPlace")
    Observable<EmResult<Object>> ptChangeEnd(
            @Field("orderId") Long orderId,
            @Field("toPlace") String toPlace,
            @Field("longitude") Double lng,
            @Field("latitude") Double lat,
            @Field("appKey") String appKey
    );

    @FormUrlEncoded
    @POST("api/zhuanche/v4/updateToPlace")
    Observable<EmResult<Object>> zcChangeEnd(
            @Field("orderId") Long orderId,
            @Field("toPlace") String toPlace,
            @Field("longitude") Double lng,
            @Field("latitude") Double lat,
            @Field("appKey") String appKey
    );

    @FormUrlEncoded
    @POST("api/zhuanche/v4/run")
    Observable<EmResult<Object>> zcStartDrive(
            @Field("orderId") Long orderId,
            @Field("employToken") String employToken,
            @Field("appKey") String appKey
    );

    @FormUrlEncoded
    @POST("api/zhuanche/v4/wait")
    Observable<EmResult<Object>> zcArrive(
            @Field("orderId") Long orderId,
            @Field("employToken") String employToken,
            @Field("appKey") String appKey
    );

    @FormUrlEncoded
    @POST("api/zhuanche/v4/refuse")
    Observable<EmResult<Object>> zcRefuse(
            @Field("orderId") Long orderId,
            @Field("employToken") String employToken,
            @Field("cause") String cause,
            @Field("appKey") String appKey
    );

    @FormUrlEncoded
    @POST("api/zhuanche/v4/jiedan")
    Observable<EmResult<Object>> zcAccept(
            @Field("orderId") Long orderId,
            @Field("employToken") String employToken,
            @Field("appKey") String appKey
    );

    @GET("api/orders/v4up/findByOrderIdV4up")
    Observable<EmResult<ZCOrder>> zcFindOne(
            @Query("orderId") Long orderId,
            @Query("appKey") String appKey,
            @Query("serverUrl") String serverUrl
    );


}
