/*
 * Holds one nearby-toilet place from a place search: name, location, address, phone.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

/**
 * 地点检索结果中的一个地点（附近厕所）
 */
public class WcInfo {
    public String name;
    public PlaceLoc location;
    public String address;
    public String telephone;
}
