/*
 * Wraps one page of TurnOrderBean entries with the total element count.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

import java.util.List;

public class TurnOrderDriverResult {
    public List<TurnOrderBean> content;
    public int totalElements;
}
