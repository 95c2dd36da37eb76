/*
 * Plain record for one payment line as DetailAdapter shows it.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

/**
 * 收支明细的一条：时间、金额（收入为正，支出为负）和说明
 */
public class DetailPayment {
    public long created;/*自 1970.01.01 起的毫秒数*/
    public double money;
    public String memo;
}
