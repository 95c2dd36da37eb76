/*
 * Plain holder for an estimated fare total with its distance, time and price parts.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

public class EsMoneyResult {
public double money;
public double mileage;
public int time;
public String pay_detail;
public double startPrice ;
public double mileagePrice;
public double travelTimePrice ;
public long newAreaId;
}
