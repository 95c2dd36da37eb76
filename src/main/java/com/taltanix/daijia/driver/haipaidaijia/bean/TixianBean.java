/*
 * Holds a created time, a money amount, an integer status and a memo.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

public class TixianBean {

    public long created;
    public double money;
    public int status;
    public String memo;
}
