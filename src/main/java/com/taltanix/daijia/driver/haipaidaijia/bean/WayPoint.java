/*
 * Maps one route point of an order to a row of t_waypoint and back. saveOrUpdate writes a point,
 * findByOrderId reads an order's points in the order their rows were first inserted, and
 * deleteByOrderId removes them all. Route order therefore depends on insertion order alone.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.taltanix.daijia.driver.haipaidaijia.db.SqliteHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * 货运途经点，按路线顺序保存在t_waypoint：第一个是起点，最后一个是终点
 */
public class WayPoint {
    /**
     * Identifier the row is matched on in saveOrUpdate; separate from the table's autoincrement
     * _id.
     */
    public Long id;
    public long orderId;
    public String address;
    public double lat;
    public double lng;

    /**
     * 已有这个途经点时更新，否则新增
     */
    public boolean saveOrUpdate() {
        SQLiteDatabase db = SqliteHelper.getInstance().openSqliteDatabase();
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("orderId", orderId);
        values.put("address", address);
        values.put("lat", lat);
        values.put("lng", lng);
        // Only a change of exactly one row counts as an update; zero matched rows, or several
        // sharing the id, fall through to an insert, which returns -1 on failure.
        if (db.update("t_waypoint", values, "id = ?", new String[]{String.valueOf(id)}) == 1) {
            return true;
        }
        return db.insert("t_waypoint", null, values) != -1;
    }

    /**
     * 按路线顺序返回订单的途经点
     */
    public static List<WayPoint> findByOrderId(long orderId) {
        SQLiteDatabase db = SqliteHelper.getInstance().openSqliteDatabase();
        // _id is the autoincrement key, so sorting by it returns points in first-insert order, and
        // updating a point keeps its place.
        Cursor cursor = db.rawQuery("select * from t_waypoint where orderId = ? order by _id",
                new String[]{String.valueOf(orderId)});
        List<WayPoint> list = new LinkedList<>();
        try {
            while (cursor.moveToNext()) {
                WayPoint point = new WayPoint();
                point.id = cursor.getLong(cursor.getColumnIndex("id"));
                point.orderId = cursor.getLong(cursor.getColumnIndex("orderId"));
                point.address = cursor.getString(cursor.getColumnIndex("address"));
                point.lat = cursor.getDouble(cursor.getColumnIndex("lat"));
                point.lng = cursor.getDouble(cursor.getColumnIndex("lng"));
                list.add(point);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public static void deleteByOrderId(long orderId) {
        SQLiteDatabase db = SqliteHelper.getInstance().openSqliteDatabase();
        db.delete("t_waypoint", "orderId = ?", new String[]{String.valueOf(orderId)});
    }
}
