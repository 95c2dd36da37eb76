package com.taltanix.daijia.driver.haipaidaijia.bean;

/**
 * 里程价格区间
 */
public class DistancePriceInfo {
}
