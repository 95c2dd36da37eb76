/*
 * Pairs a total money amount with a SubRebateResult page of entries.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

public class RebateResult {

    public double totalMoney;
    public SubRebateResult page;
}
