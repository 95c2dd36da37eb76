/*
 * Keeps one special-car order in t_zcorder: saveOrder inserts the values BaseOrder builds, and
 * lookup, deletion and end-address updates go through BaseOrder helpers given this table.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

import com.taltanix.daijia.driver.haipaidaijia.db.SqliteHelper;

/**
 * 专车订单，保存在t_zcorder
 */
public class ZCOrder extends BaseOrder {

    private static final String TABLE = "t_zcorder";

    /**
     * Insert only, so a second call adds a duplicate row; ZCPresenter.replaceOrder deletes by id
     * first.
     */
    public boolean saveOrder() {
        return SqliteHelper.getInstance().openSqliteDatabase()
                .insert(TABLE, null, getBaseContentValues("zhuanche")) != -1;
    }

    /**
     * 没有这个订单时返回null
     */
    public static ZCOrder findByID(Long orderId) {
        ZCOrder order = new ZCOrder();
        return order.load(TABLE, orderId) ? order : null;
    }

    public static void deleteById(Long orderId) {
        delete(TABLE, orderId);
    }

    public boolean updateEndAddr() {
        return updateEndAddr(TABLE);
    }
}
