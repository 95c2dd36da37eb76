/*
 * Records location fixes taken while an order runs in t_locationinfo and reads back those still
 * pending upload. save inserts a fix for a given driver and keeps the new row id. The query
 * returns one driver's fixes for one order whose uploaded column is 0, oldest first, and
 * deleteByOrder clears an order's fixes for every driver. This class reads the uploaded column but
 * never writes it, and driverId is a column with no matching field.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.taltanix.daijia.driver.haipaidaijia.db.SqliteHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * 执行订单时记录的定位点，保存在t_locationinfo，上传后标记uploaded
 */
public class LocationInfo {
    public long locationID;
    public double latitude;
    public double longitude;
    public float direction;
    public float radius;
    public String locType;
    public long locDate;
    public long orderId;
    public String orderType;
    /**
     * Stored as 1 or 0 in isNeedUpload, a column separate from uploaded, which the query filters
     * on.
     */
    public boolean isNeedUpload;

    /**
     * 司机在这个订单上还没上传的定位点，按时间顺序
     */
    public static List<LocationInfo> queryNotUploadedByDriverIdOrderId(long driverId, long orderId, String orderType) {
        SQLiteDatabase db = SqliteHelper.getInstance().openSqliteDatabase();
        // Sorting by locDate returns fixes oldest first regardless of insert order; all three
        // filters must match.
        Cursor cursor = db.rawQuery("select * from t_locationinfo where driverId = ? and orderId = ? and orderType = ?"
                        + " and uploaded = 0 order by locDate",
                new String[]{String.valueOf(driverId), String.valueOf(orderId), orderType});
        List<LocationInfo> list = new LinkedList<>();
        try {
            while (cursor.moveToNext()) {
                LocationInfo info = new LocationInfo();
                info.locationID = cursor.getLong(cursor.getColumnIndex("locationID"));
                info.latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
                info.longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
                info.direction = cursor.getFloat(cursor.getColumnIndex("direction"));
                info.radius = cursor.getFloat(cursor.getColumnIndex("radius"));
                info.locType = cursor.getString(cursor.getColumnIndex("locType"));
                info.locDate = cursor.getLong(cursor.getColumnIndex("locDate"));
                info.orderId = cursor.getLong(cursor.getColumnIndex("orderId"));
                info.orderType = cursor.getString(cursor.getColumnIndex("orderType"));
                // Only a stored 1 reads as true.
                info.isNeedUpload = cursor.getInt(cursor.getColumnIndex("isNeedUpload")) == 1;
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 存为这个司机的定位点，未上传
     */
    public void save(long driverId) {
        ContentValues values = new ContentValues();
        values.put("driverId", driverId);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("direction", direction);
        values.put("radius", radius);
        values.put("locType", locType);
        values.put("locDate", locDate);
        values.put("orderId", orderId);
        values.put("orderType", orderType);
        values.put("isNeedUpload", isNeedUpload ? 1 : 0);
        // Overwrites locationID with the new row id, or with -1 when the insert fails.
        locationID = SqliteHelper.getInstance().openSqliteDatabase().insert("t_locationinfo", null, values);
    }

    /**
     * Deletes fixes for this order and type from every driver, uploaded or not.
     */
    public static void deleteByOrder(long orderId, String orderType) {
        SQLiteDatabase db = SqliteHelper.getInstance().openSqliteDatabase();
        db.delete("t_locationinfo", "orderId = ? and orderType = ?", new String[]{String.valueOf(orderId), orderType});
    }
}
