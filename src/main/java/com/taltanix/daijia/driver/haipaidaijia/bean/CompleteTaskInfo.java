/*
 * Carries the customer and discount data the server returns for settlement; being Serializable
 * lets it travel in an Intent or Bundle extra.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

import java.io.Serializable;

/**
 * 结算时服务器给的客户和优惠数据（completeTaskData的data）
 */
public class CompleteTaskInfo implements Serializable {
    public double preyMoney;//预付金额
    public boolean payed;//跑腿的物品费和感谢费已预付
    public String passengerType;//客户类型
    public double couponMoney;//优惠券金额
    public double discount;//折扣，8表示八折
    public double virtual;//客户余额
    public boolean overdraw;//客户可以签单
}
