/*
 * Pairs a page of notices with the number of notices not yet read.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

public class NoticeResult2 {
    public NoticeResult notice;
    public int notRead;//未读
}
