/*
 * Keeps one dedicated-line order in t_zxorder: saveOrder inserts the values BaseOrder builds, and
 * lookup, deletion and end-address updates go through BaseOrder helpers given this table.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

import com.taltanix.daijia.driver.haipaidaijia.db.SqliteHelper;

/**
 * 专线订单，保存在t_zxorder
 */
public class ZXOrder extends BaseOrder {

    private static final String TABLE = "t_zxorder";

    /**
     * Insert only, tagged "zhuanxian"; a second call adds a duplicate row, so replacing an order
     * needs deleteById first.
     */
    public boolean saveOrder() {
        return SqliteHelper.getInstance().openSqliteDatabase()
                .insert(TABLE, null, getBaseContentValues("zhuanxian")) != -1;
    }

    /**
     * 没有这个订单时返回null
     */
    public static ZXOrder findByID(Long orderId) {
        ZXOrder order = new ZXOrder();
        return order.load(TABLE, orderId) ? order : null;
    }

    public static void deleteById(Long orderId) {
        delete(TABLE, orderId);
    }

    public boolean updateEndAddr() {
        return updateEndAddr(TABLE);
    }
}
