/*
 * Stores chauffeur orders in t_djorder, reusing BaseOrder's column mapping with type "daijia";
 * lookup, delete and end-address update just bind the table name.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

import com.taltanix.daijia.driver.haipaidaijia.db.SqliteHelper;

/**
 * 代驾订单，保存在t_djorder
 */
public class DJOrder extends BaseOrder {

    private static final String TABLE = "t_djorder";

    public boolean saveOrder() {
        // insert returns -1 when it fails, which gives false here.
        return SqliteHelper.getInstance().openSqliteDatabase()
                .insert(TABLE, null, getBaseContentValues("daijia")) != -1;
    }

    /**
     * 没有这个订单时返回null
     */
    public static DJOrder findByID(Long orderId) {
        DJOrder order = new DJOrder();
        return order.load(TABLE, orderId) ? order : null;
    }

    public static void deleteById(Long orderId) {
        delete(TABLE, orderId);
    }

    public boolean updateEndAddr() {
        return updateEndAddr(TABLE);
    }
}
