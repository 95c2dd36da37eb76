/*
 * Wraps one page of RefferBean entries with the total element count.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

import java.util.List;

public class RefferResult {
    public List<RefferBean> content;
    public int totalElements;
}
