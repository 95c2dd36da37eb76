/*
 * Carries a location sample (coordinates, radius, direction, time and type) plus an order ids
 * string, order type, run value and id.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

public class UploadBean {

    public Double latitude;
    public Double longitude;
    public Float radius;
    public Float direction;
    public Long locDate;
    public String locType;
    public String orderIds;
    public String orderType;
    public int run;
    public Long id;
}
