/*
 * Records one payment as its time in milliseconds, order type and amount.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

public class PayRecord {
    public long happend;/*自 1970.01.01 起的毫秒数*/
    public int orderType; /*订单类型*/
    public double money;
}
