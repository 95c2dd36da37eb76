/*
 * Keeps system notices as a Parcelable value and as rows of the t_noticeInfo SQLite table, reached
 * through the shared SqliteHelper database. Rows are keyed by notice_id and read back through one
 * cursor mapper that every query uses. saveOrUpdate picks insert or update by first checking
 * whether a row already exists. Parcel and database both store hasRead as the int 1 or 0.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import com.taltanix.daijia.driver.haipaidaijia.db.SqliteHelper;

import java.util.LinkedList;
import java.util.List;

public class NoticeInfo implements Parcelable {

    public long id;// 系统消息Id
    public long created;//创建时间
    public String content;//新闻内容
    public String url;//链接地址
    public boolean hasRead=false;//是否阅读

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one order without
     * the other scrambles the fields.
     */
    public final static Creator<NoticeInfo> CREATOR = new Creator<NoticeInfo>() {
        public NoticeInfo createFromParcel(Parcel source) {
            NoticeInfo record = new NoticeInfo();
            record.id = source.readLong();
            record.created = source.readLong();
            record.content = source.readString();
            record.url = source.readString();
            record.hasRead = source.readInt() == 1;
            return record;
        }

        public NoticeInfo[] newArray(int size) {
            return new NoticeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(created);
        dest.writeString(content);
        dest.writeString(url);
        // hasRead travels as 1 or 0 and is turned back into a boolean by the == 1 test in CREATOR.
        dest.writeInt(hasRead ? 1 : 0);
    }

    /**
     * Inserts a new row and returns true unless insert reports -1. The created column gets the
     * current time, not the created field. No existence check is made, so callers who want one row
     * per notice go through saveOrUpdate.
     */
    public boolean save() {
        SqliteHelper instance = SqliteHelper.getInstance();
        SQLiteDatabase db = instance.openSqliteDatabase();
        ContentValues values = new ContentValues();
        values.put("notice_id", id);
        values.put("created", System.currentTimeMillis());
        values.put("content", content);
        values.put("url", url);
        values.put("hasRead", hasRead ? 1 : 0);
        return db.insert("t_noticeInfo", null, values) != -1L;
    }

    /**
     * Builds a notice from the cursor's current row. Every column named here must be in the
     * result, and any hasRead value other than 1 reads as false.
     */
    private static NoticeInfo cursorToNoticeInfo(Cursor cursor) {
        NoticeInfo noticeInfo = new NoticeInfo();
        noticeInfo.id = cursor.getLong(cursor.getColumnIndex("notice_id"));
        noticeInfo.created = cursor.getLong(cursor.getColumnIndex("created"));
        noticeInfo.content = cursor.getString(cursor.getColumnIndex("content"));
        noticeInfo.url = cursor.getString(cursor.getColumnIndex("url"));
        noticeInfo.hasRead = (cursor.getInt(cursor.getColumnIndex("hasRead")) == 1);
        return noticeInfo;
    }

    /**
     * Returns the first row whose notice_id matches, or null when none does; the cursor is closed
     * even if mapping throws.
     */
    public static NoticeInfo findByID(Long noticeID) {
        SqliteHelper instance = SqliteHelper.getInstance();
        SQLiteDatabase db = instance.openSqliteDatabase();
        Cursor cursor = db.rawQuery("select * from t_noticeInfo where notice_id = ? ", new String[]{String.valueOf(noticeID)});
        NoticeInfo noticeInfo = null;
        try {
            if (cursor.moveToNext()) {
                noticeInfo = cursorToNoticeInfo(cursor);
            }
        } finally {
            cursor.close();
        }
        return noticeInfo;
    }

    /**
     * Rewrites content, url, hasRead and a fresh created time for the row with this id. It returns
     * true only when exactly one row changed, so zero matches and duplicate ids both give false.
     */
    public boolean update() {
        SqliteHelper instance = SqliteHelper.getInstance();
        SQLiteDatabase db = instance.openSqliteDatabase();
        ContentValues values = new ContentValues();
        values.put("content", content);
        values.put("url", url);
        values.put("created", System.currentTimeMillis());
        values.put("hasRead", hasRead ? 1 : 0);
        return db.update("t_noticeInfo", values, "notice_id = ? ", new String[]{String.valueOf(id)}) == 1;
    }

    /**
     * Returns every stored notice in cursor order, or an empty list when the table has no rows.
     */
    public static List<NoticeInfo> queryAll() {
        SqliteHelper instance = SqliteHelper.getInstance();
        SQLiteDatabase db = instance.openSqliteDatabase();
        Cursor cursor = db.rawQuery("select * from t_noticeInfo", null);
        List<NoticeInfo> noticeInfos = new LinkedList<NoticeInfo>();
        try {
            while (cursor.moveToNext()) {
                NoticeInfo noticeInfo = cursorToNoticeInfo(cursor);
                noticeInfos.add(noticeInfo);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return noticeInfos;
    }

    /**
     * Counts only unread notices, meaning those with hasRead stored as 0, and yields 0 if the
     * query returns no row.
     */
    public static int countNotice() {
        SqliteHelper instance = SqliteHelper.getInstance();
        SQLiteDatabase db = instance.openSqliteDatabase();
        int count = 0;
        Cursor cursor = db.rawQuery("select count(*) from t_noticeInfo where hasRead = 0 ", null);
        try {
            if (cursor.moveToFirst()) {

                count = cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        return count;
    }

    /**
     * True only when exactly one row has this id; zero or several matching rows both give false.
     */
    public static boolean exists(Long noticeID) {
        boolean exists = false;
        SqliteHelper instance = SqliteHelper.getInstance();
        SQLiteDatabase db = instance.openSqliteDatabase();
        Cursor cursor = db.rawQuery("select * from t_noticeInfo where notice_id = ? ", new String[]{String.valueOf(noticeID)});
        try {
            exists = (cursor.getCount() == 1);
        } finally {
            cursor.close();
        }
        return exists;
    }

    /**
     * Example: with no row for id 7, exists is false and save inserts one; with one row, update
     * rewrites it and reports whether one row changed. Any count other than one leads to save.
     */
    public boolean saveOrUpdate() {
        return exists(id) ? update() : save();
    }

    public NoticeInfo() {
    }

    /**
     * Runs the same query as findByID and gives the same result, but takes a primitive long.
     */
    public static NoticeInfo findOne(long noticeId) {
        SqliteHelper instance = SqliteHelper.getInstance();
        SQLiteDatabase db = instance.openSqliteDatabase();
        Cursor cursor = db.rawQuery("select * from t_noticeInfo where notice_id = ?",
                new String[] { String.valueOf(noticeId) });
        NoticeInfo noticeInfo = null;
        try {
            if (cursor.moveToNext()) {
                noticeInfo = cursorToNoticeInfo(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return noticeInfo;
    }
}
