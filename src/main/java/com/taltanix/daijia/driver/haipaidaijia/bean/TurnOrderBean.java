/*
 * Holds one driver's name, id, age, avatar, position, distance text and metres, status and workCar
 * flag.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

public class TurnOrderBean {
    public String driverName;//姓名
    public long driverId;
    public int driverAge;
    public int driverJialing;//代驾驾龄
    public String driverHead;//头像
    public boolean workCar;
    public String driverDistance;//距离
    public double driverLat;
    public double driverLng;
    public String driverStatus;
    public double driverMeter;//xxxx米
}
