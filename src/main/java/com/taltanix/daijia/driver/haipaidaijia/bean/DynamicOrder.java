/*
 * Persists the in-progress state of one order in t_dynamicorder, keyed by the pair orderId and
 * orderType: sub-status, wait and travel timers, mileage and the fee breakdown. save inserts the
 * full row; after that each updateX method writes only its own group of columns through the
 * private update, so callers set fields and then call the matching method. query turns rows into
 * objects, and delete removes the row for the same key.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.taltanix.daijia.driver.haipaidaijia.db.SqliteHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * 执行中订单的动态数据（按orderId和orderType一条）：子状态、计时、里程和费用。
 * subStatus：-1 未接单，0 已接单，1 前往预约地，7 到达预约地，2 首次等候，3 行驶中，5 中途等候，
 * 4 结算中，6 等待支付。
 */
public class DynamicOrder {
    public long orderId;
    public String orderType;
    public int subStatus;

    public int waitedTime;//等候分钟数
    public int travelTime;//行驶分钟数
    public long waitTimeStamp;//本段等候开始的时间
    public long travelTimeStamp;//本段行驶开始的时间
    /**
     * Neither this nor adjustRemainingTravel is written by save or read by query, so both live
     * only in memory and come back as 0 from the table.
     */
    public int adjustRemainingWait;//当前这一分钟已等候的秒数
    public int adjustRemainingTravel;//当前这一分钟已行驶的秒数

    public int pointNo;//货运已到达的途经点序号，0为起点
    public double mileage;//里程，米
    public int changedMileage;//修改的里程，米
    public int changedFee;//修改的费用

    public double shouldCash;//应收
    public double qbFee;//起步费
    public double disFee;//里程费
    public double waitFee;//等候费
    public double travalTimeCost;//行驶时间费

    public int guoluFee;//过路费
    public int yuancFee;//远程费
    public int otherFee;//其他费用
    public double postPaid;
    public String memo;
    public int isCheck;

    /**
     * Always inserts; whether a second row for the same key is refused depends on the table
     * itself, and a failed insert returns -1, giving false.
     */
    public boolean save() {
        SQLiteDatabase db = SqliteHelper.getInstance().openSqliteDatabase();
        ContentValues values = new ContentValues();
        values.put("orderId", orderId);
        values.put("orderType", orderType);
        values.put("subStatus", subStatus);
        values.put("waitedTime", waitedTime);
        values.put("travelTime", travelTime);
        values.put("waitTimeStamp", waitTimeStamp);
        values.put("travelTimeStamp", travelTimeStamp);
        values.put("pointNo", pointNo);
        values.put("mileage", mileage);
        values.put("changedMileage", changedMileage);
        values.put("changedFee", changedFee);
        values.put("shouldCash", shouldCash);
        values.put("qbFee", qbFee);
        values.put("disFee", disFee);
        values.put("waitFee", waitFee);
        values.put("travalTimeCost", travalTimeCost);
        values.put("guoluFee", guoluFee);
        values.put("yuancFee", yuancFee);
        values.put("otherFee", otherFee);
        values.put("postPaid", postPaid);
        values.put("memo", memo);
        values.put("isCheck", isCheck);
        return db.insert("t_dynamicorder", null, values) != -1;
    }

    /**
     * 没有时返回null
     */
    public static DynamicOrder findByIDAndType(long orderId, String orderType) {
        // Takes the first row the query yields; with no ordering, which row comes first is
        // undefined if several match.
        List<DynamicOrder> list = query("orderId = ? and orderType = ?",
                new String[]{String.valueOf(orderId), orderType});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Every stored row, for all orders and types, in no set order.
     */
    public static List<DynamicOrder> findAll() {
        return query(null, null);
    }

    /**
     * A null where and null args select all rows; column names read here match those save writes.
     */
    private static List<DynamicOrder> query(String where, String[] args) {
        SQLiteDatabase db = SqliteHelper.getInstance().openSqliteDatabase();
        Cursor cursor = db.query("t_dynamicorder", null, where, args, null, null, null);
        List<DynamicOrder> list = new LinkedList<>();
        try {
            while (cursor.moveToNext()) {
                DynamicOrder d = new DynamicOrder();
                d.orderId = cursor.getLong(cursor.getColumnIndex("orderId"));
                d.orderType = cursor.getString(cursor.getColumnIndex("orderType"));
                d.subStatus = cursor.getInt(cursor.getColumnIndex("subStatus"));
                d.waitedTime = cursor.getInt(cursor.getColumnIndex("waitedTime"));
                d.travelTime = cursor.getInt(cursor.getColumnIndex("travelTime"));
                d.waitTimeStamp = cursor.getLong(cursor.getColumnIndex("waitTimeStamp"));
                d.travelTimeStamp = cursor.getLong(cursor.getColumnIndex("travelTimeStamp"));
                d.pointNo = cursor.getInt(cursor.getColumnIndex("pointNo"));
                d.mileage = cursor.getDouble(cursor.getColumnIndex("mileage"));
                d.changedMileage = cursor.getInt(cursor.getColumnIndex("changedMileage"));
                d.changedFee = cursor.getInt(cursor.getColumnIndex("changedFee"));
                d.shouldCash = cursor.getDouble(cursor.getColumnIndex("shouldCash"));
                d.qbFee = cursor.getDouble(cursor.getColumnIndex("qbFee"));
                d.disFee = cursor.getDouble(cursor.getColumnIndex("disFee"));
                d.waitFee = cursor.getDouble(cursor.getColumnIndex("waitFee"));
                d.travalTimeCost = cursor.getDouble(cursor.getColumnIndex("travalTimeCost"));
                d.guoluFee = cursor.getInt(cursor.getColumnIndex("guoluFee"));
                d.yuancFee = cursor.getInt(cursor.getColumnIndex("yuancFee"));
                d.otherFee = cursor.getInt(cursor.getColumnIndex("otherFee"));
                d.postPaid = cursor.getDouble(cursor.getColumnIndex("postPaid"));
                d.memo = cursor.getString(cursor.getColumnIndex("memo"));
                d.isCheck = cursor.getInt(cursor.getColumnIndex("isCheck"));
                list.add(d);
            }
        } finally {
            // Runs even if a read throws, so the cursor is always closed.
            cursor.close();
        }
        return list;
    }

    /**
     * Matches both key parts, so a row with the same id but another order type stays.
     */
    public void delete() {
        SQLiteDatabase db = SqliteHelper.getInstance().openSqliteDatabase();
        db.delete("t_dynamicorder", "orderId = ? and orderType = ?",
                new String[]{String.valueOf(orderId), orderType});
    }

    /**
     * True only when exactly one row matched; before save has inserted the row every updateX
     * returns false and changes nothing.
     */
    private boolean update(ContentValues values) {
        SQLiteDatabase db = SqliteHelper.getInstance().openSqliteDatabase();
        return db.update("t_dynamicorder", values, "orderId = ? and orderType = ?",
                new String[]{String.valueOf(orderId), orderType}) == 1;
    }

    public boolean updateSubstatus() {
        ContentValues values = new ContentValues();
        values.put("subStatus", subStatus);
        return update(values);
    }

    /**
     * 保存等候计时：本段开始时间和累计等候分钟数
     */
    public boolean updateWaitTimestamp() {
        // One update writes both columns, so the start time and the minute count are stored
        // together.
        ContentValues values = new ContentValues();
        values.put("waitTimeStamp", waitTimeStamp);
        values.put("waitedTime", waitedTime);
        return update(values);
    }

    /**
     * 保存行驶计时：本段开始时间和累计行驶分钟数
     */
    public boolean updateTravelTimestamp() {
        // One update writes both columns, so the start time and the minute count are stored
        // together.
        ContentValues values = new ContentValues();
        values.put("travelTimeStamp", travelTimeStamp);
        values.put("travelTime", travelTime);
        return update(values);
    }

    /**
     * 0 is the start point; each higher number is the next stop reached.
     */
    public boolean updatePointNo() {
        ContentValues values = new ContentValues();
        values.put("pointNo", pointNo);
        return update(values);
    }

    /**
     * Mileage is in metres, stored as a double.
     */
    public boolean updateMileage() {
        ContentValues values = new ContentValues();
        values.put("mileage", mileage);
        return update(values);
    }

    /**
     * 保存应收和各项费用
     */
    public boolean updateFee() {
        // Writes only the computed fees; surcharges go through updateConfirm and the edited
        // mileage and fee through updateChangedMileageAndFee.
        ContentValues values = new ContentValues();
        values.put("shouldCash", shouldCash);
        values.put("qbFee", qbFee);
        values.put("disFee", disFee);
        values.put("waitFee", waitFee);
        values.put("travalTimeCost", travalTimeCost);
        return update(values);
    }

    public boolean updateChangedMileageAndFee() {
        ContentValues values = new ContentValues();
        values.put("changedMileage", changedMileage);
        values.put("changedFee", changedFee);
        return update(values);
    }

    /**
     * 保存确认费用时填写的附加费、实收和备注
     */
    public boolean updateConfirm() {
        ContentValues values = new ContentValues();
        values.put("guoluFee", guoluFee);
        values.put("yuancFee", yuancFee);
        values.put("otherFee", otherFee);
        values.put("postPaid", postPaid);
        values.put("memo", memo);
        return update(values);
    }

    /**
     * Writes both in one update, so the sub-status and check flag change together.
     */
    public boolean updateSubStatusAndCheck() {
        ContentValues values = new ContentValues();
        values.put("subStatus", subStatus);
        values.put("isCheck", isCheck);
        return update(values);
    }
}
