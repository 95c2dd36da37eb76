/*
 * Removes every local record tied to an order once the order has ended. The order row is chosen by
 * type, and freight also drops its waypoints. The dynamic record, price rules and saved location
 * points are then removed by order id and type for all types.
 */
package com.taltanix.daijia.driver.haipaidaijia.utils;

import com.taltanix.daijia.driver.haipaidaijia.bean.DJOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.HYOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.LocationInfo;
import com.taltanix.daijia.driver.haipaidaijia.bean.PTOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.PriceInfo;
import com.taltanix.daijia.driver.haipaidaijia.bean.WayPoint;
import com.taltanix.daijia.driver.haipaidaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.ZXOrder;

/**
 * 订单结束后删除本地与它有关的数据：订单、动态数据、计价规则、途经点和定位点
 */
public class OrderRelevantDelete {

    public static void delete(long orderId, String orderType) {
        // Switching on a null orderType throws NullPointerException. The default branch handles 专线
        // and any type string not listed, deleting the order id from the ZXOrder table.
        switch (orderType) {
            case "daijia":
                DJOrder.deleteById(orderId);
                break;
            case "zhuanche":
                ZCOrder.deleteById(orderId);
                break;
            case "errand":
                PTOrder.deleteById(orderId);
                break;
            case "freight":
                HYOrder.deleteById(orderId);
                // Only freight orders have waypoints.
                WayPoint.deleteByOrderId(orderId);
                break;
            default:
                ZXOrder.deleteById(orderId);
                break;
        }
        // May be absent if the order never started, hence the check.
        DynamicOrder dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        if (dynamicOrder != null) {
            dynamicOrder.delete();
        }
        // Rules and points are keyed by id and type together, so an order of another type with the
        // same id keeps its data.
        PriceInfo.deleteByOrderIdAndType(orderId, orderType);
        LocationInfo.deleteByOrder(orderId, orderType);
    }
}
