/*
 * Holds a driver's profile, company, vehicle and bank details. It travels between Android
 * components as a Parcelable and is kept as one row per driver in the local t_driverinfo table,
 * using the database from the SqliteHelper singleton. saveOrUpdate asks exists and then calls
 * update or save, findByID rebuilds an instance from the row, and updateBasic and
 * updateWorkTypeWorkCar each rewrite a smaller set of columns. Some fields are stored under other
 * column names, so a put key and its matching getColumnIndex name must always change together.
 * writeToParcel and CREATOR read and write values by position, so their orders must stay
 * identical.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.taltanix.daijia.driver.haipaidaijia.db.SqliteHelper;

/**
 * Every field is public and mutable, and each persistence method reads the fields at call time, so
 * id must be set before any update call because it selects the row.
 */
public class DriverInfo  implements Parcelable {
    /**
     * Stored as column driver_id; exists, update, updateBasic and updateWorkTypeWorkCar all use it
     * as the WHERE key.
     */
    public long id;
    public String virtual;
    public int status;
    /**
     * Stored in column companyName, not in a column with this field's name.
     */
    public String companyAbbreviation;
    /**
     * save turns 0 into 6, but update and updateBasic write the value unchanged, so a later update
     * with 0 replaces a stored 6 with 0.
     */
    public int carSeats_zhuanxian;
    public String photo;
    public String userName;
    /**
     * Goes to column name, while the field called name below goes to column nickName.
     */
    public String realName;
    /**
     * Written by save and update but left unchanged by updateBasic.
     */
    public String employToken;
    public String shareUrl;
    public String phone;
    //expire 过期 token时间
    public int refreshTokenTime;
    //本月收入 正常单
    public double thisMonthInCome;
    public long updateTime;
    public long companyId;


    /**
     * Stored in column nickName.
     */
    public String name;//联系人
    public String companyTelephone;//平台电话


    public double starLevel;
    //专车
    public String carTypeName_zhuan;
    public String carName_zhuan;
    public String carNumber_zhuan;
    //货运
    public String carTypeName_freight;
    public String carName_freight;
    public String carNumber_freight;

    //专线
    public String carName_zhuanxian;
    public String carNumber_zhuanxian;
    public String carLineName_zhuanxian;
    /**
     * Of the write methods here, only updateWorkTypeWorkCar writes this column; save inserts
     * without it, and update and updateBasic leave it unchanged.
     */
    public String driverJobType;
    /**
     * Kept as 1 or 0 in column workcar and in the parcel, and read back as true only for 1.
     */
    public boolean workCar;


    public String bankName;
    public String bankNo;
    public String skrName;
    public String remarks;



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(virtual);
        dest.writeInt(status);
        dest.writeInt(carSeats_zhuanxian);
        dest.writeString(companyAbbreviation);
        dest.writeString(photo);
        dest.writeString(userName);
        dest.writeString(realName);
        dest.writeString(driverJobType);
        dest.writeString(employToken);
        dest.writeString(shareUrl);
        dest.writeString(phone);
        dest.writeDouble(thisMonthInCome);
        dest.writeInt(refreshTokenTime);
        // Sent as an int, 1 for true and 0 for false, to match the ==1 check in createFromParcel.
        dest.writeInt(workCar?1:0);
        dest.writeLong(updateTime);
        dest.writeLong(companyId);
        dest.writeString(carName_freight);
        dest.writeString(carName_zhuan);
        dest.writeString(carNumber_freight);
        dest.writeString(carNumber_zhuan);
        dest.writeString(carTypeName_freight);
        dest.writeString(carTypeName_zhuan);
        dest.writeString(carName_zhuanxian);
        dest.writeString(carNumber_zhuanxian);
        dest.writeString(carLineName_zhuanxian);
        dest.writeString(companyTelephone);
        dest.writeString(name);
        dest.writeDouble(starLevel);
        dest.writeString(bankName);
        dest.writeString(bankNo);
        dest.writeString(skrName);
        dest.writeString(remarks);
    }
    /**
     * Inserts a new row built from the fields and reports success unless insert returns -1. It
     * does not check for an existing row first; saveOrUpdate does that.
     */
    public boolean save() {
        SqliteHelper helper = SqliteHelper.getInstance();
        SQLiteDatabase db = helper.openSqliteDatabase();
        ContentValues values = new ContentValues();
        values.put("driver_id", id);
        values.put("virtual", virtual);
        values.put("status", status);
        values.put("companyName", companyAbbreviation);
        values.put("photo", photo);
        values.put("username", userName);
        values.put("name", realName);
        values.put("employToken", employToken);
        values.put("shareUrl", shareUrl);
        values.put("thisMonthInCome", thisMonthInCome);
        values.put("refreshTokenTime", refreshTokenTime);
        values.put("updateTime", updateTime);
        values.put("companyId", companyId);
        values.put("phone", phone);
        values.put("carName_freight", carName_freight);
        values.put("carName_zhuan", carName_zhuan);
        values.put("carNumber_freight", carNumber_freight);
        values.put("carNumber_zhuan", carNumber_zhuan);
        values.put("carTypeName_freight", carTypeName_freight);
        values.put("carTypeName_zhuan", carTypeName_zhuan);
        values.put("carName_zhuanxian", carName_zhuanxian);
        values.put("carNumber_zhuanxian", carNumber_zhuanxian);
        values.put("carLineName_zhuanxian", carLineName_zhuanxian);
        values.put("nickName", name);
        values.put("companyTelephone", companyTelephone);
        values.put("starLevel", starLevel);
        values.put("bankName", bankName);
        values.put("bankNo", bankNo);
        values.put("skrName", skrName);
        values.put("remarks", remarks);
        // Example: a seat count of 0 is stored as 6, and 4 is stored as 4.
        values.put("carSeats_zhuanxian", carSeats_zhuanxian==0?6:carSeats_zhuanxian);
        // SQLiteDatabase.insert returns the new row id, or -1 on error, so any value other than -1
        // counts as success.
        return db.insert("t_driverinfo", null, values) != -1;
    }

    /**
     * Counts the rows with this driver id and returns true only when the count is exactly one. A
     * null id is bound as the text "null" by String.valueOf. The cursor is closed in finally on
     * every path.
     */
    public static boolean exists(Long driverID) {
        SqliteHelper helper = SqliteHelper.getInstance();
        SQLiteDatabase db = helper.openSqliteDatabase();
        Cursor cursor = db.rawQuery("select count(*) from t_driverinfo where driver_id = ? ",
                new String[] {String.valueOf(driverID)});
        try {
            // A count query without grouping gives a single row, so the else branch only covers an
            // empty cursor.
            if (cursor.moveToNext()) {
                return cursor.getInt(0) == 1;
            } else {
                return false;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Loads the row for this driver id into a new DriverInfo, or returns null when no row matches.
     * Columns are looked up by name, so the order of the projection list does not matter, but
     * every name read below must be in it.
     */
    public static DriverInfo findByID(Long driverID) {
        SqliteHelper helper = SqliteHelper.getInstance();
        SQLiteDatabase db = helper.openSqliteDatabase();
        Cursor cursor = db.query("t_driverinfo", new String[] {"driver_id", "virtual","status",
                    "companyName", "photo", "username","name", "driverJobType", "employToken",
                    "shareUrl", "thisMonthInCome", "updateTime","refreshTokenTime","companyId","phone",
                    "workcar","carName_zhuan",
                    "skrName","bankName","bankNo","carSeats_zhuanxian","remarks",
                    "carNumber_zhuan","nickName","carTypeName_zhuan",
                    "carName_freight","carNumber_freight","carTypeName_freight",
                    "companyTelephone","starLevel",
                    "carName_zhuanxian","carNumber_zhuanxian","carLineName_zhuanxian",},
                    "driver_id = ?", new String[] {String.valueOf(driverID)}, null, null, null);
        DriverInfo driverInfo = null;
        try {
            // Only the first matching row is read.
            if (cursor.moveToFirst()) {
                driverInfo = new DriverInfo();
                driverInfo.id = cursor.getLong(cursor.getColumnIndex("driver_id"));
                driverInfo.virtual = cursor.getString(cursor.getColumnIndex("virtual"));
                driverInfo.status = cursor.getInt(cursor.getColumnIndex("status"));
                driverInfo.carSeats_zhuanxian = cursor.getInt(cursor.getColumnIndex("carSeats_zhuanxian"));
                driverInfo.companyAbbreviation = cursor.getString(cursor.getColumnIndex("companyName"));
                driverInfo.photo = cursor.getString(cursor.getColumnIndex("photo"));
                driverInfo.userName = cursor.getString(cursor.getColumnIndex("username"));
                driverInfo.realName = cursor.getString(cursor.getColumnIndex("name"));
                driverInfo.driverJobType = cursor.getString(cursor.getColumnIndex("driverJobType"));
                driverInfo.employToken= cursor.getString(cursor.getColumnIndex("employToken"));
                driverInfo.shareUrl = cursor.getString(cursor.getColumnIndex("shareUrl"));
                driverInfo.phone = cursor.getString(cursor.getColumnIndex("phone"));
                driverInfo.thisMonthInCome = cursor.getDouble(cursor.getColumnIndex("thisMonthInCome"));
                driverInfo.updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));
                driverInfo.refreshTokenTime = cursor.getInt(cursor.getColumnIndex("refreshTokenTime"));
                // A stored 1 reads as true; any other value reads as false.
                driverInfo.workCar = cursor.getInt(cursor.getColumnIndex("workcar")) == 1;
                driverInfo.companyId = cursor.getLong(cursor.getColumnIndex("companyId"));

                driverInfo.carTypeName_zhuan= cursor.getString(cursor.getColumnIndex("carTypeName_zhuan"));
                driverInfo.carTypeName_freight= cursor.getString(cursor.getColumnIndex("carTypeName_freight"));
                driverInfo.carNumber_zhuan = cursor.getString(cursor.getColumnIndex("carNumber_zhuan"));
                driverInfo.carNumber_freight = cursor.getString(cursor.getColumnIndex("carNumber_freight"));
                driverInfo.carName_freight = cursor.getString(cursor.getColumnIndex("carName_freight"));
                driverInfo.carName_zhuan = cursor.getString(cursor.getColumnIndex("carName_zhuan"));

                driverInfo.carName_zhuanxian=cursor.getString(cursor.getColumnIndex("carName_zhuanxian"));
                driverInfo.carNumber_zhuanxian=cursor.getString(cursor.getColumnIndex("carNumber_zhuanxian"));
                driverInfo.carLineName_zhuanxian=cursor.getString(cursor.getColumnIndex("carLineName_zhuanxian"));

                // Column nickName fills name, and column name filled realName above, the same
                // mapping that save and update use.
                driverInfo.name = cursor.getString(cursor.getColumnIndex("nickName"));
                driverInfo.companyTelephone = cursor.getString(cursor.getColumnIndex("companyTelephone"));

                driverInfo.bankNo = cursor.getString(cursor.getColumnIndex("bankNo"));
                driverInfo.bankName = cursor.getString(cursor.getColumnIndex("bankName"));
                driverInfo.skrName = cursor.getString(cursor.getColumnIndex("skrName"));
                driverInfo.remarks = cursor.getString(cursor.getColumnIndex("remarks"));

                driverInfo.starLevel= cursor.getDouble(cursor.getColumnIndex("starLevel"));
                Log.d("driverInfo","findById----"+driverInfo.driverJobType);
            }
        }
        catch(Exception e){
            // returns whatever was read before the failure
            return driverInfo;
        }
        finally {
            // Runs on every path, including the early return from the catch block.
            cursor.close();
        }
        return driverInfo;
    }


    /**
     *  更新 司机信息
     */
    public boolean update() {
        // Rewrites every column except driver_id, driverJobType and workcar in the row matching
        // id. Returns true only when exactly one row changed, so a driver with no saved row gives
        // false.
        SqliteHelper helper = SqliteHelper.getInstance();
        SQLiteDatabase db = helper.openSqliteDatabase();
        ContentValues values = new ContentValues();
        values.put("virtual", virtual);
        values.put("status", status);
        // Written unchanged, without the 0-to-6 default that save applies.
        values.put("carSeats_zhuanxian", carSeats_zhuanxian);
        values.put("companyName", companyAbbreviation);
        values.put("photo", photo);
        values.put("username", userName);
        values.put("name", realName);
        values.put("employToken", employToken);
        values.put("shareUrl", shareUrl);
        values.put("thisMonthInCome", thisMonthInCome);
        values.put("refreshTokenTime", refreshTokenTime);
        values.put("updateTime", updateTime);
        values.put("companyId", companyId);
        values.put("phone", phone);
        values.put("carName_freight", carName_freight);
        values.put("carName_zhuan", carName_zhuan);
        values.put("carNumber_freight", carNumber_freight);
        values.put("carNumber_zhuan", carNumber_zhuan);
        values.put("carTypeName_freight", carTypeName_freight);
        values.put("carTypeName_zhuan", carTypeName_zhuan);
        values.put("carName_zhuanxian", carName_zhuanxian);
        values.put("carNumber_zhuanxian", carNumber_zhuanxian);
        values.put("carLineName_zhuanxian", carLineName_zhuanxian);
        values.put("nickName", name);
        values.put("companyTelephone", companyTelephone);
        values.put("bankNo", bankNo);
        values.put("bankName", bankName);
        values.put("skrName", skrName);
        values.put("remarks", remarks);
        values.put("starLevel", starLevel);
        int rows = db.update("t_driverinfo", values, " driver_id = ? ", new String[]{String.valueOf(id)});
        return rows == 1;
    }

    /**
     * 更新基本信息
     */
    public boolean updateBasic() {
        // Same as update except that employToken and refreshTokenTime are not written, so the
        // stored token and its expiry stay as they were. Returns true only when exactly one row
        // changed.
        SqliteHelper helper = SqliteHelper.getInstance();
        SQLiteDatabase db = helper.openSqliteDatabase();
        ContentValues values = new ContentValues();
        values.put("virtual", virtual);
        values.put("status", status);
        values.put("carSeats_zhuanxian", carSeats_zhuanxian);
        values.put("companyName", companyAbbreviation);
        values.put("photo", photo);
        values.put("username", userName);
        values.put("name", realName);
        values.put("nickName", name);
        values.put("shareUrl", shareUrl);
        values.put("thisMonthInCome", thisMonthInCome);
        values.put("updateTime", updateTime);
        values.put("companyId", companyId);
        values.put("phone", phone);
        values.put("carName_freight", carName_freight);
        values.put("carName_zhuan", carName_zhuan);
        values.put("carNumber_freight", carNumber_freight);
        values.put("carNumber_zhuan", carNumber_zhuan);
        values.put("carTypeName_freight", carTypeName_freight);
        values.put("carTypeName_zhuan", carTypeName_zhuan);
        values.put("carName_zhuanxian", carName_zhuanxian);
        values.put("carNumber_zhuanxian", carNumber_zhuanxian);
        values.put("carLineName_zhuanxian", carLineName_zhuanxian);
        values.put("companyTelephone", companyTelephone);
        values.put("starLevel", starLevel);
        values.put("bankNo", bankNo);
        values.put("bankName", bankName);
        values.put("skrName", skrName);
        values.put("remarks", remarks);
        int rows = db.update("t_driverinfo", values, " driver_id = ? ", new String[]{String.valueOf(id)});
        return rows == 1;
    }

    /**
     * 更新司机工作类型， 是否工作车辆
     **/
    public boolean updateWorkTypeWorkCar() {
        // Touches only driverJobType and workcar, the two columns that the other write methods
        // leave out, storing workCar as 1 or 0. Returns true only when exactly one row changed.
        SqliteHelper helper = SqliteHelper.getInstance();
        SQLiteDatabase db = helper.openSqliteDatabase();
        ContentValues values = new ContentValues();
        values.put("driverJobType", driverJobType);
        values.put("workcar", workCar?1:0);
        int rows = db.update("t_driverinfo", values, " driver_id = ? ", new String[]{String.valueOf(id)});
        return rows == 1;
    }



    /**
     * 存在 更新  不存在保存
     */
    public boolean saveOrUpdate() {
        // Calls update when exists finds exactly one row and save otherwise, and returns that
        // method's success flag.
        if (exists(id)) {
            return update();
        } else {
            return save();
        }
    }


    /**
     * Rebuilds a DriverInfo by reading values in the same order and types that writeToParcel wrote
     * them; any mismatch puts values into the wrong fields.
     */
    public static final Creator<DriverInfo> CREATOR = new Creator<DriverInfo>() {
        @Override
        public DriverInfo createFromParcel(Parcel source) {
            DriverInfo info = new DriverInfo();

            info.id = source.readLong();
            info.virtual = source.readString();
            info.status = source.readInt();
            info.carSeats_zhuanxian = source.readInt();
            info.companyAbbreviation = source.readString();
            info.photo = source.readString();
            info.userName = source.readString();
            info.realName = source.readString();
            info.driverJobType = source.readString();
            info.employToken = source.readString();
            info.shareUrl = source.readString();
            info.phone = source.readString();
            info.thisMonthInCome = source.readDouble();
            info.refreshTokenTime = source.readInt();
            // 1 becomes true; any other value becomes false.
            info.workCar = source.readInt()==1;
            info.updateTime = source.readLong();
            info.companyId = source.readLong();
            info.carName_freight = source.readString();
            info.carName_zhuan = source.readString();
            info.carNumber_freight = source.readString();
            info.carNumber_zhuan = source.readString();
            info.carTypeName_freight = source.readString();
            info.carTypeName_zhuan = source.readString();
            info.carName_zhuanxian= source.readString();
            info.carNumber_zhuanxian= source.readString();
            info.carLineName_zhuanxian= source.readString();
            info.companyTelephone = source.readString();
            info.name = source.readString();
            info.starLevel = source.readDouble();
            info.bankName = source.readString();
            info.bankNo = source.readString();
            info.skrName = source.readString();
            info.remarks = source.readString();
            return info;
        }

        @Override
        public DriverInfo[] newArray(int size) {
            // Required by Parcelable.Creator to size arrays; every slot starts as null.
            return new DriverInfo[size];
        }
    };
}
