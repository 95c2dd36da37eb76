/*
 * A listener that also receives MySubscriber's failure code.
 */
package com.taltanix.daijia.driver.haipaidaijia.rxhttp;

/**
 * 还要知道失败code的监听（-100为网络错误）
 */
public interface HaveErrSubscriberListener<T> extends NoErrSubscriberListener<T> {
    void onError(int code);
}
