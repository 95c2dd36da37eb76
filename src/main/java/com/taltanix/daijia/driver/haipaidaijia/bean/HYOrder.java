/*
 * Extends BaseOrder with truck fields and keeps each order as a row in the local t_hyorder table,
 * using the database from the SqliteHelper singleton. saveOrder inserts a row built from the base
 * column values plus these fields, and also saves each waypoint under the order's id. The finders
 * turn rows back into objects through cursorToOrder, which holds the mapping between column names
 * and fields. Booleans are stored as 1 or 0 and read back as true only for 1, and updateEndAddr
 * rewrites just the destination columns of an existing row.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.taltanix.daijia.driver.haipaidaijia.db.SqliteHelper;

import java.util.LinkedList;
import java.util.List;

public class HYOrder extends BaseOrder {
    public long truckTypeId;
    public String truckTypeName;
    public String truckNumber;
    /**
     * These four flags are stored as 1 or 0 in columns with the same names.
     */
    public boolean flitting;
    public boolean receipt;
    public boolean receivedPay;
    public boolean arriveJingPoint;
    public double payMount;
    /**
     * Saved item by item in saveOrder but never filled by cursorToOrder, so orders loaded from the
     * table have this field null.
     */
    public List<WayPoint> waypoints;
    //保存订单
    public boolean saveOrder() {
        // Takes the base columns from getBaseContentValues called with "freight", adds the truck
        // columns, and inserts into t_hyorder; returns true unless insert gives -1.
        SqliteHelper helper = SqliteHelper.getInstance();
        SQLiteDatabase db = helper.openSqliteDatabase();
        ContentValues values = getBaseContentValues("freight");
        values.put("truckTypeId",truckTypeId);
        values.put("truckTypeName",truckTypeName);
        values.put("truckNumber",truckNumber);
        values.put("flitting",flitting?1:0);
        values.put("receipt",receipt?1:0);
        values.put("receivedPay",receivedPay?1:0);
        values.put("arriveJingPoint",arriveJingPoint?1:0);
        values.put("payMount",payMount);

        // A null list is skipped. Each waypoint gets this order's id and is saved before the order
        // row is inserted, and the waypoint results do not affect the return value.
        if(waypoints != null){
            for (WayPoint wayp :waypoints) {
                wayp.orderId = orderId;
                wayp.saveOrUpdate();
            }
        }
        return db.insert("t_hyorder", null, values) != -1;
    }

    public static HYOrder findByID(Long orderId) {
        // Returns the first row with this order_id as an HYOrder, or null when none matches;
        // finally closes the cursor even though the return happens inside try.
        SqliteHelper helper = SqliteHelper.getInstance();
        SQLiteDatabase db = helper.openSqliteDatabase();
        Cursor cursor = db.rawQuery("select * from t_hyorder where order_id = ? ",
                new String[] {String.valueOf(orderId)});
        try {
            HYOrder orderInfo= null;
            if (cursor.moveToNext()) {
                orderInfo = cursorToOrder(cursor);
            }
            return orderInfo;
        } finally {
            cursor.close();
        }
    }

    //获取所有已接单 正在执行的任务
    public static List<HYOrder> findAllExcuteTask(long driverId) {
        SqliteHelper helper = SqliteHelper.getInstance();
        SQLiteDatabase db = helper.openSqliteDatabase();
        // Selects only this driver's rows with status 2, oldest created first; the list is empty
        // when none match.
        Cursor cursor = db.rawQuery("select * from t_hyorder where driverId = ? and status = 2 order by created asc",
                new String[] {String.valueOf(driverId)});
        List<HYOrder> list = new LinkedList<>();
        try {
            while (cursor.moveToNext()) {
                HYOrder orderInfo = cursorToOrder(cursor);
                list.add(orderInfo);
            }
            return list;
        } finally {
            cursor.close();
        }
    }
    public static void deleteAll() {
        // Empties t_hyorder; waypoint rows saved by saveOrder are not touched here.
        SqliteHelper helper = SqliteHelper.getInstance();
        SQLiteDatabase db = helper.openSqliteDatabase();
        db.delete("t_hyorder", null, null);

    }

    public static HYOrder cursorToOrder(Cursor cursor) {
        // Reads the row at the cursor's current position without moving or closing the cursor, so
        // callers position it first and close it themselves. Several columns have names that
        // differ from their fields: consumerName and consumerPhone fill the passenger fields,
        // startAddr and endAddr fill fromPlace and toPlace, serverTime fills time, and companyName
        // fills companyAbbreviation.
        HYOrder orderInfo = new HYOrder();
        orderInfo.orderId = cursor.getLong(cursor.getColumnIndex("order_id"));
        orderInfo.orderNumber = cursor.getString(cursor.getColumnIndex("orderNumber"));
        orderInfo.passengerName = cursor.getString(cursor.getColumnIndex("consumerName"));
        orderInfo.passengerPhone = cursor.getString(cursor.getColumnIndex("consumerPhone"));
        orderInfo.startLat = cursor.getDouble(cursor.getColumnIndex("startLat"));
        orderInfo.startLng = cursor.getDouble(cursor.getColumnIndex("startLng"));
        orderInfo.fromPlace = cursor.getString(cursor.getColumnIndex("startAddr"));
        orderInfo.endLat = cursor.getDouble(cursor.getColumnIndex("endLat"));
        orderInfo.endLng = cursor.getDouble(cursor.getColumnIndex("endLng"));
        orderInfo.toPlace = cursor.getString(cursor.getColumnIndex("endAddr"));
        orderInfo.time = cursor.getLong(cursor.getColumnIndex("serverTime"));
        orderInfo.memo = cursor.getString(cursor.getColumnIndex("memo"));
        orderInfo.orderType = cursor.getString(cursor.getColumnIndex("orderType"));
        orderInfo.fromSource = cursor.getString(cursor.getColumnIndex("fromSource"));
        orderInfo.esMoney = cursor.getDouble(cursor.getColumnIndex("esMoney"));
        orderInfo.driverName = cursor.getString(cursor.getColumnIndex("driverName"));
        // Stored as 1 or 0; only 1 reads as true.
        orderInfo.fixPrice = cursor.getInt(cursor.getColumnIndex("fixPrice")) == 1;
        orderInfo.companyAbbreviation = cursor.getString(cursor.getColumnIndex("companyName"));
        orderInfo.budgetPay= cursor.getDouble(cursor.getColumnIndex("budgetPay"));
        orderInfo.passengerId = cursor.getLong(cursor.getColumnIndex("passengerId"));
        orderInfo.driverId = cursor.getLong(cursor.getColumnIndex("driverId"));
        orderInfo.companyId = cursor.getLong(cursor.getColumnIndex("companyId"));

        orderInfo.truckTypeId = cursor.getLong(cursor.getColumnIndex("truckTypeId"));
        orderInfo.truckTypeName = cursor.getString(cursor.getColumnIndex("truckTypeName"));
        orderInfo.truckNumber = cursor.getString(cursor.getColumnIndex("truckNumber"));
        orderInfo.flitting = cursor.getInt(cursor.getColumnIndex("flitting"))==1;
        orderInfo.receipt = cursor.getInt(cursor.getColumnIndex("receipt"))==1;
        orderInfo.receivedPay = cursor.getInt(cursor.getColumnIndex("receivedPay"))==1;
        orderInfo.arriveJingPoint = cursor.getInt(cursor.getColumnIndex("arriveJingPoint"))==1;
        orderInfo.payMount = cursor.getDouble(cursor.getColumnIndex("payMount"));
        orderInfo.status = cursor.getInt(cursor.getColumnIndex("status"));
        return orderInfo;
    }

    public static List<HYOrder> findAll() {
        SqliteHelper helper = SqliteHelper.getInstance();
        SQLiteDatabase db = helper.openSqliteDatabase();
        // There is no ORDER BY, so the rows come back in whatever order SQLite returns them.
        Cursor cursor = db.rawQuery("select * from t_hyorder", new String[0]);
        List<HYOrder> list = new LinkedList<>();
        try {
            while (cursor.moveToNext()) {
                HYOrder orderInfo = cursorToOrder(cursor);
                list.add(orderInfo);
            }
            return list;
        } finally {
            cursor.close();
        }
    }
    //删除订单
    public static void deleteById(Long orderId) {
        SqliteHelper helper = SqliteHelper.getInstance();
        // Removes the row for this order id; does nothing when no row matches.
        SQLiteDatabase db = helper.openSqliteDatabase();
        db.delete("t_hyorder", "order_id = ?", new String[]{String.valueOf(orderId)});
    }
    public boolean updateEndAddr(){
        // Rewrites only endLat, endLng and endAddr, taking the address from toPlace, in the row
        // matching orderId. Returns true only when exactly one row changed.
        SqliteHelper helper = SqliteHelper.getInstance();
        SQLiteDatabase db = helper.openSqliteDatabase();
        ContentValues values = new ContentValues();
        values.put("endLat",endLat);
        values.put("endLng",endLng);
        values.put("endAddr",toPlace);
        int rows = db.update("t_hyorder", values, "order_id = ?", new String[]{String.valueOf(orderId)});
        return rows == 1;
    }
}
