package com.taltanix.daijia.driver.haipaidaijia.bean;

/**
 * 线路上的工作车辆
 */
public class WorkCarResult {
}
