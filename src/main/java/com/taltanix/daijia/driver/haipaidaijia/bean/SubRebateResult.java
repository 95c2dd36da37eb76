/*
 * Wraps one page of ReturnMoney entries with the total element count.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

import java.util.List;

public class SubRebateResult {
    public List<ReturnMoney> content;
    public int totalElements;
}
