/*
 * Holds a push message's type, code, time, raw data string and Extra.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

public class PushMessage {
    public String type;
    public String code;
    public String time;
    public String data;
    public Extra extra;
}
