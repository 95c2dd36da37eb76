/*
 * A callback for the successful result of a request, used by MySubscriber.
 */
package com.taltanix.daijia.driver.haipaidaijia.rxhttp;

/**
 * 只关心成功结果的监听
 */
public interface NoErrSubscriberListener<T> {
    void onNext(T t);
}
