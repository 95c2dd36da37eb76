/*
 * Holds one price rule of an order and stores it in the SQLite table t_priceinfo through the
 * shared SqliteHelper instance. A row is matched by priceId (the id field), orderId and orderType.
 * save writes one row, and findByOrderIdAndOrderType rebuilds objects from the rows of one order
 * and type. The delete methods remove one rule, all rules of one order and type, or the whole
 * table. Each method opens the database on its own, so no call order between them is required.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.taltanix.daijia.driver.haipaidaijia.db.SqliteHelper;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class PriceInfo implements Serializable {
	/**
	 * Stored and read back under the column name priceId, not id.
	 */
	public long id;
	public int startHour;
	public int startMinute;
	public int endHour;
	public int endMinute;
	public double cost;
	public long orderId;
	//里程费相关
	public double qblc;

	public int mfdhsj;
	public int dhsjUnit;
	public int dhsjThresholdt;
	public double dhsjCost;

	public double djglUnit;
	public double djglThresholdt;
	public double djglCost;

	public double qbsj;
	public double djsjUnit;
	public double djsjThresholdt;
	public double djsjCost;

	public double dhsjAtonceCost;
	/**
	 * Used together with orderId as the key in the where clauses of delete,
	 * findByOrderIdAndOrderType and deleteByOrderIdAndType, so a row saved with a different type
	 * is not found by them.
	 */
	public String orderType;

	@Override
	public String toString() {
		// Lists the price fields and chargeStartDistances, but leaves out orderType, startTime and
		// endTime.
		return "PriceInfo{" +
				"id=" + id +
				", startHour=" + startHour +
				", startMinute=" + startMinute +
				", endHour=" + endHour +
				", endMinute=" + endMinute +
				", cost=" + cost +
				", orderId=" + orderId +
				", qblc=" + qblc +
				", mfdhsj=" + mfdhsj +
				", dhsjUnit=" + dhsjUnit +
				", dhsjThresholdt=" + dhsjThresholdt +
				", dhsjCost=" + dhsjCost +
				", djglUnit=" + djglUnit +
				", djglThresholdt=" + djglThresholdt +
				", djglCost=" + djglCost +
				", qbsj=" + qbsj +
				", djsjUnit=" + djsjUnit +
				", djsjThresholdt=" + djsjThresholdt +
				", djsjCost=" + djsjCost +
				", dhsjAtonceCost=" + dhsjAtonceCost +
				", chargeStartDistances=" + chargeStartDistances +
				'}';
	}

	/**
	 * startTime, endTime and chargeStartDistances have no column in save, so objects built by
	 * findByOrderIdAndOrderType leave them null.
	 */
	public Long startTime;
	public Long endTime;
	public List<DistancePriceInfo> chargeStartDistances ;

	public boolean save() {
		SqliteHelper helper = SqliteHelper.getInstance();
		SQLiteDatabase db = helper.openSqliteDatabase();
		ContentValues values = new ContentValues();
		values.put("priceId",id);
		values.put("startHour",startHour);
		values.put("startMinute",startMinute);
		values.put("endHour",endHour);
		values.put("endMinute",endMinute);
		values.put("cost", cost);
		values.put("orderId",orderId);
		values.put("qblc", qblc);
		values.put("mfdhsj", mfdhsj);
		values.put("dhsjUnit", dhsjUnit);
		values.put("dhsjThresholdt", dhsjThresholdt);
		values.put("dhsjCost", dhsjCost);
		values.put("djglUnit", djglUnit);
		values.put("djglThresholdt", djglThresholdt);
		values.put("djglCost", djglCost);
		values.put("qbsj", qbsj);
		values.put("djsjUnit", djsjUnit);
		values.put("djsjThresholdt", djsjThresholdt);
		values.put("djsjCost", djsjCost);
		values.put("dhsjAtonceCost", dhsjAtonceCost);
		values.put("orderType",orderType);
		// Each call inserts a fresh row and nothing checks for an existing priceId, so saving the
		// same object twice stores two rows.
		long result = db.insert("t_priceinfo", null, values);
		// SQLiteDatabase.insert returns -1 on failure, and that is the only case mapped to false.
		return result != -1;
	}

	/**
	 * Deletes this rule's row of its order (by price id, order id and type) and reports success
	 * only when exactly one row was removed.
	 */
	public boolean delete() {
		SqliteHelper helper = SqliteHelper.getInstance();
		SQLiteDatabase db = helper.openSqliteDatabase();
		int result = db.delete("t_priceinfo", " priceId " + " = ? and orderId = ? and orderType = ? " ,
				new String[]{String.valueOf(id), String.valueOf(orderId), orderType});
		// Every matching row is removed, but only a count of exactly one counts as success: with
		// two duplicate rows both are deleted and false is returned.
		return result==1?true:false;
	}

	/**
	 * Checks whether exactly one row has the given priceId, whatever its order or type. Zero rows
	 * gives false, and so do duplicates, for example a count of 2.
	 */
	public static boolean exists(Long priceID) {
		boolean result = false;
		SqliteHelper helper = SqliteHelper.getInstance();
		SQLiteDatabase db = helper.openSqliteDatabase();
		Cursor cursor = db.rawQuery("select count(*) from t_priceinfo where priceId " + " = ? " , new String[]{String.valueOf(priceID)});
		try {
			if (cursor.moveToNext()) {
				if(cursor.getInt(0)==1){
					result = true;
				}
			}
		} finally {
			cursor.close();
		}
		return result;
	}

	/**
	 * Returns every row of one order and type as a new PriceInfo, in cursor order. With no match
	 * the list is empty, not null. The cursor is closed in finally even if a column read throws.
	 */
	public static List<PriceInfo> findByOrderIdAndOrderType(Long orderID,String orderType){
		SqliteHelper helper = SqliteHelper.getInstance();
		SQLiteDatabase db = helper.openSqliteDatabase();
		Cursor cursor = db.rawQuery("select * from t_priceinfo where " + "orderId" + " = ? and " + "orderType"+ " = ?",
				new String[]{String.valueOf(orderID),orderType});
		List<PriceInfo> prices = new LinkedList<PriceInfo>();
		try {
			while (cursor.moveToNext()) {
				PriceInfo priceInfo = new PriceInfo();
				priceInfo.id = cursor.getLong(cursor.getColumnIndex("priceId"));
				priceInfo.startHour = cursor.getInt(cursor.getColumnIndex("startHour"));
				priceInfo.startMinute = cursor.getInt(cursor.getColumnIndex("startMinute"));
				priceInfo.endHour = cursor.getInt(cursor.getColumnIndex("endHour"));
				priceInfo.endMinute = cursor.getInt(cursor.getColumnIndex("endMinute"));
				priceInfo.cost = cursor.getDouble(cursor.getColumnIndex("cost"));
				priceInfo.orderId = cursor.getLong(cursor.getColumnIndex("orderId"));
				priceInfo.qblc = cursor.getDouble(cursor.getColumnIndex("qblc"));
				priceInfo.mfdhsj = cursor.getInt(cursor.getColumnIndex("mfdhsj"));
				priceInfo.dhsjUnit = cursor.getInt(cursor.getColumnIndex("dhsjUnit"));
				priceInfo.dhsjThresholdt = cursor.getInt(cursor.getColumnIndex("dhsjThresholdt"));
				priceInfo.dhsjCost = cursor.getDouble(cursor.getColumnIndex("dhsjCost"));
				priceInfo.djglUnit = cursor.getDouble(cursor.getColumnIndex("djglUnit"));
				priceInfo.djglThresholdt = cursor.getDouble(cursor.getColumnIndex("djglThresholdt"));
				priceInfo.djglCost = cursor.getDouble(cursor.getColumnIndex("djglCost"));
				priceInfo.qbsj = cursor.getDouble(cursor.getColumnIndex("qbsj"));
				priceInfo.djsjUnit = cursor.getDouble(cursor.getColumnIndex("djsjUnit"));
				priceInfo.djsjThresholdt = cursor.getDouble(cursor.getColumnIndex("djsjThresholdt"));
				priceInfo.djsjCost = cursor.getDouble(cursor.getColumnIndex("djsjCost"));
				priceInfo.dhsjAtonceCost = cursor.getDouble(cursor.getColumnIndex("dhsjAtonceCost"));
				priceInfo.orderType = cursor.getString(cursor.getColumnIndex("orderType"));
				prices.add(priceInfo);
			}
		}finally {
			cursor.close();
		}
		return prices;
	}

	/**
	 * Removes all rules of one order and type. Returns true when at least one row was deleted, so
	 * an order with no stored rules gives false.
	 */
	public static boolean deleteByOrderIdAndType(long orderID, String orderType) {
		SqliteHelper helper = SqliteHelper.getInstance();
		SQLiteDatabase db = helper.openSqliteDatabase();
		int result = db.delete("t_priceinfo", " orderId " + "= ? and " + "orderType" + "= ?" ,
				new String[] { String.valueOf(orderID), orderType } );
		return result > 0;
	}

	/**
	 * Empties t_priceinfo for every order, and the deleted row count is ignored.
	 */
	public static void deleteAll() {
		SqliteHelper helper = SqliteHelper.getInstance();
		SQLiteDatabase db = helper.openSqliteDatabase();
		db.delete("t_priceinfo", null, null);
	}

}
