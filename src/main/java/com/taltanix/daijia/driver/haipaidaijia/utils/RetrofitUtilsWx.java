/*
 * Holds the second Retrofit client, for the order business API, built through RetrofitUtils.build
 * so the same server override applies.
 */
package com.taltanix.daijia.driver.haipaidaijia.utils;

import retrofit2.Retrofit;

/**
 * 订单业务接口（api/...，需appKey签名）
 */
public class RetrofitUtilsWx {

    private static final Retrofit retrofit = RetrofitUtils.build("http://203.0.113.10:8081/");

    public static <T> T createApi(Class<T> clazz) {
        return retrofit.create(clazz);
    }
}
