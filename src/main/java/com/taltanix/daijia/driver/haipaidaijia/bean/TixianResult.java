/*
 * Wraps one page of TixianBean entries with the total element count.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

import java.util.List;

public class TixianResult {
    public List<TixianBean> content;
    public int totalElements;
}
