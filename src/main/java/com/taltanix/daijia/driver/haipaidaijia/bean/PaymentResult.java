/*
 * Groups today's and yesterday's income totals, each with its own list of payment records.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

import java.util.List;

public class PaymentResult {
    public double todayTotal;/*今日收入*/
    public double yesterdayTotal;/*昨日收入*/
    public List<PayRecord> todayRecords; /*今日记录*/
    public List<PayRecord> yesterdayRecords;
}
