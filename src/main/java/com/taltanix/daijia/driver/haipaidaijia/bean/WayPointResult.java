package com.taltanix.daijia.driver.haipaidaijia.bean;

/**
 * 线路途经点
 */
public class WayPointResult {
}
