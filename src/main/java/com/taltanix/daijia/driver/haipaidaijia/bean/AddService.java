/*
 * Holds the extra-services text of an errand order as one string.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

/**
 * 跑腿订单的附加服务
 */
public class AddService {
    public String otherServices;
}
