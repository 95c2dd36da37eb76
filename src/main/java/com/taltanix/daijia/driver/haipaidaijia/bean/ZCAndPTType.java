/*
 * Plain data holder for one service type option, its area id and selection flag.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

/**
 * 专车、跑腿、货运的服务类型：名称、图标和计费区域；isSelected为界面上的选中状态
 */
public class ZCAndPTType {
    public long id;
    public long areaId;
    public String typeName;
    public String typepicture;
    public boolean isSelected;
}
