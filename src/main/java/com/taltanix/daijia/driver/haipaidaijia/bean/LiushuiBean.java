package com.taltanix.daijia.driver.haipaidaijia.bean;

/**
 * 流水：司机一段时间内完成的一个订单
 */
public class LiushuiBean {
    public long orderId;
    public String orderType;
    public String orderNumber;
    public double realCash;//实收金额
    /**
     * Boxed Long, so time can be null; unboxing it then throws NullPointerException.
     */
    public Long time;
    public String fromPlace;
    public String toPlace;
}
