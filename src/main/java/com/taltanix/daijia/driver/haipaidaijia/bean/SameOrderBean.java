/*
 * Holds phone, photo and name fields, a leader flag and an integer status.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

public class SameOrderBean {
    public String phone;
    public String photo;
    public String realName;
    public String userName;
    public boolean leader;//是否为队长
    public int status;
}
