/*
 * Holds one page of payment details together with the total element count.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

import java.util.List;

public class PayDetailResult {
    public int totalElements;
    public List<DetailPayment> content;
}
