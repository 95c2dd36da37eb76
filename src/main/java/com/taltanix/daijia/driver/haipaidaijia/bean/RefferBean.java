/*
 * Holds a name, a phone and a date, all kept as strings.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

public class RefferBean {

    public String name;
    public String phone;
    public String date;
}
