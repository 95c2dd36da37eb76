/*
 * Holds a place search reply: status, message, result list and total count.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

import java.util.List;

public class PlaceResult {
    public int status;
    public String message;
    public List<WcInfo> results;
    public int total;
}
