/*
 * Holds the fields shared by the five order kinds and maps them to and from the columns each
 * kind's SQLite table has in common. Subclasses pass their own table name into load, delete and
 * updateEndAddr, and their type string into getBaseContentValues, while find dispatches on the
 * type string to the right subclass. Several fields, such as shouldPay, distance, duration, money1
 * to money4 and chargeStartTimes, are display or pricing data that getBaseContentValues does not
 * write.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.db.SqliteHelper;

import java.util.List;

/**
 * 订单基类：五种订单共有的字段，以及它们在各自订单表中共有的列。
 */
public class BaseOrder {
    public long orderId;
    public String orderNumber;
    public String passengerName;
    public String passengerPhone;
    public double startLat;
    public double startLng;
    public String fromPlace;
    public double endLat;
    public double endLng;
    public String toPlace;
    public long time;//预约时间
    public String memo;
    public String orderType;
    public String fromSource;
    public double esMoney;
    public String driverName;
    public boolean fixPrice;
    public String companyAbbreviation;
    public double budgetPay;
    public double shouldPay;
    public long passengerId;
    public long driverId;
    public long companyId;
    public int status;

    //待抢订单的显示
    public String detailService;
    public boolean isYuyue;
    public String distance;
    public String duration;
    public double money1;
    public double money2;
    public double money3;
    public double money4;
    public String ptDetailQi;
    public String ptDetailEnd;

    //订单的计价规则
    public List<PriceInfo> chargeStartTimes;

    /**
     * 订单表共有的列，orderType列写入给定的类型
     */
    public ContentValues getBaseContentValues(String orderType) {
        ContentValues values = new ContentValues();
        // Field and column names differ: passengerName goes to consumerName, fromPlace to
        // startAddr, toPlace to endAddr, time to serverTime, companyAbbreviation to companyName;
        // load reads back with the same mapping.
        values.put("order_id", orderId);
        values.put("orderNumber", orderNumber);
        values.put("consumerName", passengerName);
        values.put("consumerPhone", passengerPhone);
        values.put("startLat", startLat);
        values.put("startLng", startLng);
        values.put("startAddr", fromPlace);
        values.put("endLat", endLat);
        values.put("endLng", endLng);
        values.put("endAddr", toPlace);
        values.put("serverTime", time);
        values.put("memo", memo);
        // The argument, not the orderType field, fills the column, so each subclass fixes its own
        // type.
        values.put("orderType", orderType);
        values.put("fromSource", fromSource);
        values.put("esMoney", esMoney);
        values.put("driverName", driverName);
        // Stored as 1 or 0; load treats only 1 as true.
        values.put("fixPrice", fixPrice ? 1 : 0);
        values.put("companyName", companyAbbreviation);
        values.put("budgetPay", budgetPay);
        values.put("passengerId", passengerId);
        values.put("driverId", driverId);
        values.put("companyId", companyId);
        values.put("status", status);
        // Set to the current time on every call, so it records when the row was built for saving;
        // load does not read it back.
        values.put("created", System.currentTimeMillis());
        return values;
    }

    public long getTime() {
        return time;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    /**
     * 订单类型的名称
     */
    public String getOrderType(Context context) {
        // orderType must not be null, because a switch on a null String throws
        // NullPointerException. Any value other than the four listed shows the zhuanxian label.
        switch (orderType) {
            case "daijia":
                return context.getString(R.string.order_daijia);
            case "zhuanche":
                return context.getString(R.string.order_zhuanche);
            case "errand":
                return context.getString(R.string.order_errand);
            case "freight":
                return context.getString(R.string.order_freight);
            default:
                return context.getString(R.string.order_zhuanxian);
        }
    }

    public String getStartAddr() {
        return fromPlace;
    }

    public String getEndAddr() {
        return toPlace;
    }

    /**
     * 没有起点坐标的订单不显示地图
     */
    public boolean isHide() {
        // Both coordinates must be exactly 0, as they are for unset fields; a start with only one
        // zero coordinate still shows the map.
        return startLat == 0 && startLng == 0;
    }

    /**
     * 本地保存的订单，按类型查找
     */
    public static BaseOrder find(long orderId, String orderType) {
        // Same mapping as getOrderType: any unlisted type is looked up as a ZXOrder.
        // DJOrder.findByID gives null when the order is not stored.
        switch (orderType) {
            case "daijia":
                return DJOrder.findByID(orderId);
            case "zhuanche":
                return ZCOrder.findByID(orderId);
            case "errand":
                return PTOrder.findByID(orderId);
            case "freight":
                return HYOrder.findByID(orderId);
            default:
                return ZXOrder.findByID(orderId);
        }
    }

    /**
     * 从订单表读出共有的列；没有这个订单时返回false
     */
    protected boolean load(String table, Long orderId) {
        // The table name is pasted into the SQL, so it must be one of the subclass constants; the
        // id is bound as a parameter.
        SQLiteDatabase db = SqliteHelper.getInstance().openSqliteDatabase();
        Cursor cursor = db.rawQuery("select * from " + table + " where order_id = ? ",
                new String[]{String.valueOf(orderId)});
        try {
            // Reads only the first matching row; any further rows with the same order_id are
            // ignored.
            if (!cursor.moveToNext()) {
                return false;
            }
            // getColumnIndex gives -1 for an absent column, so every name read here must exist in
            // the table.
            this.orderId = cursor.getLong(cursor.getColumnIndex("order_id"));
            orderNumber = cursor.getString(cursor.getColumnIndex("orderNumber"));
            passengerName = cursor.getString(cursor.getColumnIndex("consumerName"));
            passengerPhone = cursor.getString(cursor.getColumnIndex("consumerPhone"));
            startLat = cursor.getDouble(cursor.getColumnIndex("startLat"));
            startLng = cursor.getDouble(cursor.getColumnIndex("startLng"));
            fromPlace = cursor.getString(cursor.getColumnIndex("startAddr"));
            endLat = cursor.getDouble(cursor.getColumnIndex("endLat"));
            endLng = cursor.getDouble(cursor.getColumnIndex("endLng"));
            toPlace = cursor.getString(cursor.getColumnIndex("endAddr"));
            time = cursor.getLong(cursor.getColumnIndex("serverTime"));
            memo = cursor.getString(cursor.getColumnIndex("memo"));
            orderType = cursor.getString(cursor.getColumnIndex("orderType"));
            fromSource = cursor.getString(cursor.getColumnIndex("fromSource"));
            esMoney = cursor.getDouble(cursor.getColumnIndex("esMoney"));
            driverName = cursor.getString(cursor.getColumnIndex("driverName"));
            fixPrice = cursor.getInt(cursor.getColumnIndex("fixPrice")) == 1;
            companyAbbreviation = cursor.getString(cursor.getColumnIndex("companyName"));
            budgetPay = cursor.getDouble(cursor.getColumnIndex("budgetPay"));
            passengerId = cursor.getLong(cursor.getColumnIndex("passengerId"));
            driverId = cursor.getLong(cursor.getColumnIndex("driverId"));
            companyId = cursor.getLong(cursor.getColumnIndex("companyId"));
            status = cursor.getInt(cursor.getColumnIndex("status"));
            return true;
        } finally {
            // Runs on the not-found return and on any exception, so the cursor is always closed.
            cursor.close();
        }
    }

    /**
     * Removes every row with this order_id from the given table and reports nothing back.
     */
    protected static void delete(String table, Long orderId) {
        SQLiteDatabase db = SqliteHelper.getInstance().openSqliteDatabase();
        db.delete(table, "order_id = ?", new String[]{String.valueOf(orderId)});
    }

    /**
     * 只改终点的坐标和地址
     */
    protected boolean updateEndAddr(String table) {
        SQLiteDatabase db = SqliteHelper.getInstance().openSqliteDatabase();
        ContentValues values = new ContentValues();
        values.put("endLat", endLat);
        values.put("endLng", endLng);
        values.put("endAddr", toPlace);
        // True only when exactly one row changed; no matching row, or more than one, gives false,
        // though all matched rows are still updated.
        return db.update(table, values, "order_id = ?", new String[]{String.valueOf(orderId)}) == 1;
    }
}
