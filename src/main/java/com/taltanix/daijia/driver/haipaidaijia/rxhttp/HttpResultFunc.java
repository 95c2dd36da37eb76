/*
 * Maps a server envelope to its payload, turning any nonzero result code into an exception so that
 * errors travel down the Rx error channel.
 */
package com.taltanix.daijia.driver.haipaidaijia.rxhttp;

import android.content.Context;

import com.taltanix.daijia.driver.haipaidaijia.bean.EmResult;

import rx.functions.Func1;

/**
 * 取出返回的data；code不为0时抛出带这个code的ApiException
 */
public class HttpResultFunc<T> implements Func1<EmResult<T>, T> {

    /**
     * The context is accepted but not stored or used.
     */
    public HttpResultFunc(Context context) {
    }

    @Override
    public T call(EmResult<T> result) {
        // Only code 0 counts as success; a reply with code 3 throws ApiException(3, message), and
        // the data is never returned.
        if (result.code != 0) {
            throw new ApiException(result.code, result.message);
        }
        return result.data;
    }

    /**
     * 服务器返回的错误
     */
    public static class ApiException extends RuntimeException {
        /**
         * Read by MySubscriber to choose the toast text and to pass to the error listener.
         */
        public final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
