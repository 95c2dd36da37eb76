package com.taltanix.daijia.driver.haipaidaijia.update;

/**
 * 更新信息（由IUpdateParser解析得到）
 */
public class UpdateInfo {
}
