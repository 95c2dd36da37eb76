package com.taltanix.daijia.driver.haipaidaijia.api;

import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {

    public ApiDj apiDj;
    public ApiWx apiWx;
    public ApiWx apiZc;
    public ApiZx apiZx;


    private Api() {
        File cacheFile = new File(DriverApp.getInstance().getCacheDir(), "cache");
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 2); //2Mb
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // request bodies carry employee tokens, so they are not logged
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .readTimeout(7676, TimeUnit.MILLISECONDS)
                .connectTimeout(7676, TimeUnit.MILLISECONDS)
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(false)
                .cache(cache)
                .build();

        apiDj = createApi(httpClient, RetrofitUtils.serverUrl("http://203.0.113.10:8082/"), ApiDj.class);
        apiWx = createApi(httpClient, RetrofitUtils.serverUrl("http://203.0.113.10:8081/"), ApiWx.class);
        apiZc = createApi(httpClient, RetrofitUtils.serverUrl("http://203.0.113.10:7099/"), ApiWx.class);
        apiZx = createApi(httpClient, RetrofitUtils.serverUrl("http://api.service.example/zhuanxian/"), ApiZx.class);
    }

    /**
     * 单例模式类持有者
     */
    private static class SingletonHolder {
        private static final Api INSTANCE = new Api();
    }

    private <T> T createApi(OkHttpClient httpClient, String host, Class<T> clazz) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(host)
                .build();
        return retrofit.create(clazz);
    }

    public static Api getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
