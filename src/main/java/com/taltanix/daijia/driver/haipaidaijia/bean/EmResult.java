package com.taltanix.daijia.driver.haipaidaijia.bean;

/**
 * 订单接口的返回：code为0时data有效，否则message说明原因
 */
public class EmResult<T> {
    /**
     * Only 0 is tested for; non-zero codes are not told apart here.
     */
    public int code;
    public String message;
    public T data;
}
