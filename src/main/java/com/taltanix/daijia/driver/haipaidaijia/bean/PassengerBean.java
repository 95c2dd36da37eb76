/*
 * Carries a passenger's id, phone, name and black-list flag as plain fields.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

public class PassengerBean {
    public long passengerId;
    public String passengerPhone;
    public String passengerName;
    public boolean inBlackList;
}
