/*
 * Holds a Long time value and a Double amount, both nullable wrappers.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

public class ReturnMoney {
    public Long happend;
    public Double money;
}
