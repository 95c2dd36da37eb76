/*
 * Carries one of the driver's named pricing rules with its per-period prices, plus a selection
 * flag used only for list display.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

import java.util.List;

/**
 * 司机自己的计费规则：名称和各时间段的收费（里程、等候费在每个时间段里都有一份）
 */
public class CalcRuleBean {
    public Long id;
    public String name;
    public List<PriceInfo> chargeStartTimes;
    /**
     * 列表中是否被选中，只在界面上用
     */
    public boolean isSelected;
}
