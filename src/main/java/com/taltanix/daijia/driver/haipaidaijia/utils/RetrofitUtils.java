/*
 * Builds the shared Retrofit instance for the driver API. It also provides the builder, the server
 * override and the error text used by the other API clients. Every base URL passes through
 * serverUrl, so the daijia.server system property redirects all clients at once.
 */
package com.taltanix.daijia.driver.haipaidaijia.utils;

import android.content.Context;

import com.taltanix.daijia.driver.haipaidaijia.R;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 司机端主接口（driver/api/rest/...）
 */
public class RetrofitUtils {

    /**
     * Built once when the class loads, so the override property must be set before the first use.
     */
    private static final Retrofit retrofit = build("http://203.0.113.10:8082/");

    public static <T> T createApi(Class<T> clazz) {
        return retrofit.create(clazz);
    }

    /**
     * Package-private so RetrofitUtilsWx builds its client the same way.
     */
    static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(serverUrl(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * 服务器地址：系统属性daijia.server（如http://127.0.0.1:18080）设置时，替换地址的协议、主机和端口，路径不变
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("daijia.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        // The result keeps the original path and takes the scheme, host and port from the
        // property. A malformed property value makes parse return null, and the call then fails.
        HttpUrl to = HttpUrl.parse(server);
        return HttpUrl.parse(url).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    /**
     * 返回码对应的提示，-100为网络或服务器无应答
     */
    public static String codeString(Context context, int code) {
        // -100 is the code MySubscriber uses for failures that carry no server code.
        if (code == -100) {
            return context.getString(R.string.net_error);
        }
        // Any other code is shown inside a general failure message.
        return context.getString(R.string.request_failed, code);
    }
}
