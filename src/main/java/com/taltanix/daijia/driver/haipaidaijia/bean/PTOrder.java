/*
 * Models an errand order on top of BaseOrder and stores it in the t_ptorder SQLite table through
 * the shared SqliteHelper database. saveOrder normalises a few fields, flattens the extra-service
 * list into one comma string and inserts a row. cursorToOrder is the single mapper every finder
 * uses to turn rows back into orders. Rows are keyed by order_id and filtered by driverId and
 * status, while updateEndAddr changes only the destination columns of an existing row. The flags
 * ifNow, fixPrice and errandValuationMethod are stored as 1 or 0.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.taltanix.daijia.driver.haipaidaijia.db.SqliteHelper;
import com.taltanix.daijia.driver.haipaidaijia.utils.StringUtils;

import java.util.LinkedList;
import java.util.List;

public class PTOrder extends BaseOrder {

    public boolean ifNow;
    public String ptEndTimeStr;  //预订任务时间

    public String images; //图片地址
    public String distanceStr;//路程
    public double esMileage;//计划里程公里
    public double esMileagePrice=0; //计价
    public int esTravelTime;//分钟数
    public double esTravelTimePrice=0;
    public boolean errandValuationMethod;//计价方式

    public String content;
    public String errandType;
    public String recipients;
    public String phone; //手机号码
    public String weight;
    public String buyNeeds;//要求
    public double goodsCash;//物品现金
    public double thanksCash;
    public double realPay;
    public String addServices;

    public String tips; //小费

    public String startDetailed;
    public String endDetailed;

    /**
     * Source for the addServices string built in saveOrder. It is not read from the database, so
     * orders built by cursorToOrder leave it null.
     */
    public List<AddService> orderTypeOtherServices;

    /**
     * Maps the cursor's current row to an order. Several columns have names that differ from their
     * fields: consumerName fills passengerName, startAddr fills fromPlace, serverTime fills time
     * and companyName fills companyAbbreviation. Every listed column must be present in the
     * result, and int flags read as true only when they equal 1.
     */
    public static PTOrder cursorToOrder(Cursor cursor) {
        PTOrder orderInfo = new PTOrder();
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
        orderInfo.fixPrice = (cursor.getInt(cursor.getColumnIndex("fixPrice")) == 1);
        orderInfo.companyAbbreviation = cursor.getString(cursor.getColumnIndex("companyName"));
        orderInfo.budgetPay = cursor.getDouble(cursor.getColumnIndex("budgetPay"));
        orderInfo.passengerId = cursor.getLong(cursor.getColumnIndex("passengerId"));
        orderInfo.driverId = cursor.getLong(cursor.getColumnIndex("driverId"));
        orderInfo.companyId = cursor.getLong(cursor.getColumnIndex("companyId"));
        orderInfo.images = cursor.getString(cursor.getColumnIndex("images"));
        orderInfo.distanceStr = cursor.getString(cursor.getColumnIndex("distanceStr"));
        orderInfo.esMileage = cursor.getDouble(cursor.getColumnIndex("esMileage"));
        orderInfo.esMileagePrice = cursor.getDouble(cursor.getColumnIndex("esMileagePrice"));
        orderInfo.esTravelTimePrice = cursor.getDouble(cursor.getColumnIndex("esTravelTimePrice"));
        orderInfo.esTravelTime = cursor.getInt(cursor.getColumnIndex("esTravelTime"));
        orderInfo.errandValuationMethod = (cursor.getInt(cursor.getColumnIndex("errandValuationMethod"))==1);
        orderInfo.status = cursor.getInt(cursor.getColumnIndex("status"));
        orderInfo.content = cursor.getString(cursor.getColumnIndex("content"));
        orderInfo.errandType = cursor.getString(cursor.getColumnIndex("errandType"));
        orderInfo.recipients = cursor.getString(cursor.getColumnIndex("recipients"));
        orderInfo.phone = cursor.getString(cursor.getColumnIndex("phone"));
        orderInfo.weight = cursor.getString(cursor.getColumnIndex("weight"));
        orderInfo.buyNeeds = cursor.getString(cursor.getColumnIndex("buyNeeds"));
        orderInfo.goodsCash = cursor.getDouble(cursor.getColumnIndex("goodsCash"));
        orderInfo.thanksCash = cursor.getDouble(cursor.getColumnIndex("thanksCash"));
        orderInfo.realPay = cursor.getDouble(cursor.getColumnIndex("realPay"));
        orderInfo.addServices = cursor.getString(cursor.getColumnIndex("addServices"));
        orderInfo.tips = cursor.getString(cursor.getColumnIndex("tips"));
        orderInfo.startDetailed = cursor.getString(cursor.getColumnIndex("startDetailed"));
        orderInfo.endDetailed = cursor.getString(cursor.getColumnIndex("endDetailed"));
        orderInfo.ifNow = (cursor.getInt(cursor.getColumnIndex("ifNow"))==1);

        return orderInfo;
    }

    /**
     * Inserts this order as a new row and returns true unless insert gives -1. Before writing, it
     * fills addServices from orderTypeOtherServices and replaces null buyNeeds, content and tips
     * with empty strings, so these fields on this object change as a side effect.
     */
    public boolean saveOrder() {

        // Joins each service's otherServices with a trailing comma, then drops the last character.
        // Example: entries "A", null, "B" give "A,,B," and then addServices "A,,B". Null entries
        // are set to "" on the AddService objects themselves. With a null list, addServices keeps
        // its current value.
        if (orderTypeOtherServices != null) {
            String otherServices = "";
            for (AddService addService : orderTypeOtherServices) {
                if (addService.otherServices == null)
                    addService.otherServices = "";
                otherServices += addService.otherServices + ",";
            }
            // The substring runs only when StringUtils.isNotBlank accepts the joined text. For an
            // empty list that text is the empty string, where substring(0, -1) would throw.
            if (StringUtils.isNotBlank(otherServices)) {
                addServices = otherServices.substring(0, otherServices.length() - 1);
            }
        }

        if (buyNeeds == null) {
            buyNeeds = "";
        }

        if (content == null) {
            content = "";
        }

        if (tips == null) {
            tips = "";
        }

        SqliteHelper instance = SqliteHelper.getInstance();
        SQLiteDatabase db = instance.openSqliteDatabase();
        // Starts from the columns supplied by the inherited getBaseContentValues with the type
        // "errand", then adds the errand-specific columns on top.
        ContentValues values = getBaseContentValues("errand");
        values.put("images", images);
        values.put("distanceStr", distanceStr);
        values.put("esMileage", esMileage);
        values.put("esMileagePrice", esMileagePrice);
        values.put("esTravelTime", esTravelTime);
        values.put("esTravelTimePrice", esTravelTimePrice);
        values.put("errandValuationMethod", errandValuationMethod?1:0);
        values.put("content", content);
        values.put("errandType", errandType);
        values.put("recipients", recipients);
        values.put("phone", phone);
        values.put("weight", weight);
        values.put("buyNeeds", buyNeeds);
        values.put("goodsCash", goodsCash);
        values.put("thanksCash", thanksCash);
        values.put("addServices", addServices);
        values.put("tips", tips);
        values.put("startDetailed", startDetailed);
        values.put("endDetailed", endDetailed);
        values.put("realPay", realPay);
        values.put("ifNow", ifNow?1:0);
        return db.insert("t_ptorder", null, values) != -1L;
    }

    /**
     * Returns the first row with this order_id, or null when none matches; the cursor is closed in
     * every case.
     */
    public static PTOrder findByID(Long orderID) {
        SqliteHelper instance = SqliteHelper.getInstance();
        SQLiteDatabase db = instance.openSqliteDatabase();
        Cursor cursor = db.rawQuery("select * from t_ptorder where order_id = ? ",
                new String[]{String.valueOf(orderID)});
        PTOrder orderInfo = null;
        try {
            if (cursor.moveToNext()) {
                orderInfo = cursorToOrder(cursor);
            }
        } finally {
            cursor.close();
        }
        return orderInfo;
    }

    /**
     * Writes only the destination latitude, longitude and toPlace (stored as endAddr) for this
     * orderId. It returns true only when exactly one row changed.
     */
    public boolean updateEndAddr() {
        SqliteHelper instance = SqliteHelper.getInstance();
        SQLiteDatabase db = instance.openSqliteDatabase();
        ContentValues values = new ContentValues();
        values.put("endLat", endLat);
        values.put("endLng", endLng);
        values.put("endAddr", toPlace);
        return db.update("t_ptorder", values, "order_id = ?",
                new String[] { String.valueOf(orderId) }) == 1;
    }

    /**
     * Lists this driver's orders whose status is 2, oldest created value first, and returns an
     * empty list when none match.
     */
    public static List<PTOrder> findAllExcuteTask(long driverID) {
        SqliteHelper instance = SqliteHelper.getInstance();
        SQLiteDatabase db = instance.openSqliteDatabase();
        Cursor cursor = db.rawQuery("select * from t_ptorder where driverId = ? and status = 2 order by created asc", new String[]{String.valueOf(driverID)});
        List<PTOrder> listOrderInfo = new LinkedList<PTOrder>();
        try {
            while (cursor.moveToNext()) {
                PTOrder orderInfo = cursorToOrder(cursor);
                listOrderInfo.add(orderInfo);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return listOrderInfo;
    }

    /**
     * Removes every row of t_ptorder, since no condition is given.
     */
    public static void deleteAll() {
        SqliteHelper instance = SqliteHelper.getInstance();
        SQLiteDatabase db = instance.openSqliteDatabase();
        db.delete("t_ptorder", null, null);
    }

    /**
     * Returns all stored errand orders in cursor order. The empty argument array suits a query
     * with no placeholders.
     */
    public static List<PTOrder> findAll() {
        SqliteHelper instance = SqliteHelper.getInstance();
        SQLiteDatabase db = instance.openSqliteDatabase();
        Cursor cursor = db.rawQuery("select * from t_ptorder", new String[] {

        });
        List<PTOrder> listOrderInfo = new LinkedList<PTOrder>();
        try {
            while (cursor.moveToNext()) {
                PTOrder orderInfo = cursorToOrder(cursor);
                listOrderInfo.add(orderInfo);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return listOrderInfo;
    }

    /**
     * Removes rows whose order_id matches. Nothing is reported, and no rows change when none
     * match.
     */
    public static void deleteById(Long orderId) {
        SqliteHelper instance = SqliteHelper.getInstance();
        SQLiteDatabase db = instance.openSqliteDatabase();
        db.delete("t_ptorder", "order_id = ?", new String[] { String.valueOf(orderId) });
    }

}
