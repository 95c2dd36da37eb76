package com.taltanix.daijia.driver.haipaidaijia.bean;

/**
 * 货运的一个地点（装货地、途经点或卸货地）：地址、联系人、电话和坐标
 */
public class JingInfo {
    public String address;
    public String contacts;
    public String phone;
    /**
     * Unset coordinates stay 0, the same value BaseOrder.isHide treats as having no point.
     */
    public double lat;
    public double lng;
}
