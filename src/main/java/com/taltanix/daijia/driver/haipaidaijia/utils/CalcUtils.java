/*
 * Recomputes an order's fare from local data and saves it on the order's DynamicOrder. The
 * constructor does the whole job: it loads the order, its dynamic record and its price rules,
 * picks the rule whose time period contains the order time, and derives each fee from the mileage
 * and the wait and travel minutes. units rounds each overage up to whole billing units, and period
 * chooses the time band.
 */
package com.taltanix.daijia.driver.haipaidaijia.utils;

import com.taltanix.daijia.driver.haipaidaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.PriceInfo;

import java.util.Calendar;
import java.util.List;

/**
 * 计价：按订单保存的计价规则，取订单时间所在的时段，由里程、等候和行驶分钟数算出各项费用和应收，
 * 存入DynamicOrder。
 * 起步价含qblc公里和qbsj分钟；之后每djglUnit公里加收djglCost元，每djsjUnit分钟加收djsjCost元；
 * 等候不满mfdhsj分钟不收费，之后每dhsjUnit分钟收dhsjCost元；不足一个单位按一个单位计。
 */
public class CalcUtils {

    public CalcUtils(long orderId, String orderType) {
        // A DynamicOrder must already exist for this order, because it is written to without a
        // null check.
        DynamicOrder d = DynamicOrder.findByIDAndType(orderId, orderType);
        BaseOrder order = BaseOrder.find(orderId, orderType);
        PriceInfo price = period(PriceInfo.findByOrderIdAndOrderType(orderId, orderType),
                order == null ? System.currentTimeMillis() : order.getTime());
        // All four fees are reset first, so with no matching period the amount due is just
        // changedFee.
        d.qbFee = 0;
        d.disFee = 0;
        d.waitFee = 0;
        d.travalTimeCost = 0;
        if (price != null) {
            d.qbFee = price.cost;
            // Example: mileage 12500 m with qblc 10, djglUnit 2 and djglCost 3 gives 2.5 km over,
            // ceil(1.25) = 2 units, a fee of 6.
            d.disFee = units(d.mileage / 1000 - price.qblc, price.djglUnit) * price.djglCost;
            d.waitFee = units(d.waitedTime - price.mfdhsj, price.dhsjUnit) * price.dhsjCost;
            d.travalTimeCost = units(d.travelTime - price.qbsj, price.djsjUnit) * price.djsjCost;
        }
        // changedFee is never recomputed here; it is carried over and added on top.
        d.shouldCash = d.qbFee + d.disFee + d.waitFee + d.travalTimeCost + d.changedFee;
        d.updateFee();
    }

    /**
     * 超出部分有几个计费单位
     */
    private static int units(double over, double unit) {
        // Zero or negative overage, or a non-positive unit size, counts as zero units; the unit
        // check also avoids dividing by zero.
        return over > 0 && unit > 0 ? (int) Math.ceil(over / unit) : 0;
    }

    /**
     * 包含这个时刻的时段，时段的起止分钟都算在内；开始晚于结束的时段跨过午夜
     */
    private static PriceInfo period(List<PriceInfo> prices, long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int minute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        for (PriceInfo price : prices) {
            int start = price.startHour * 60 + price.startMinute;
            int end = price.endHour * 60 + price.endMinute;
            // For a band from 22:00 to 06:00, start is 1320 and end is 360; at 00:30 the minute is
            // 30, which passes because minute <= end. The first matching band in list order wins.
            if (start <= end ? start <= minute && minute <= end : start <= minute || minute <= end) {
                return price;
            }
        }
        return null;
    }
}
