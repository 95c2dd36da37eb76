/*
 * Holds one set of switches, amounts and texts, and keeps it as the single row of the SQLite table
 * t_settinginfo through the shared SqliteHelper. save replaces the whole table with the current
 * values. findOne reads the first row back into a new object. Booleans are stored as 1 or 0 and
 * are read back as true only for a stored value of 1.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.taltanix.daijia.driver.haipaidaijia.db.SqliteHelper;

public class SettingInfo {

    /**
     * Filled only by findOne from the row's id column; save never writes it.
     */
    public int id;
    public boolean mustMemberInfo;
    public boolean mustToPlace;
    public boolean allowRushOrder;
    public boolean allowDriverZhuandan;
    public boolean allowWorkCar;
    public boolean allowWorkCarZhuandan;
    public boolean allowDriverCancel;
    public boolean allowModifyCash;
    public boolean allowBaoxiao;
    public boolean employApplyImgNessesary;
    public boolean errandFixPrice;
    public double payCash1;
    public double payCash2;
    public double payCash3;
    public boolean daijia;
    public boolean zhuanche;
    public boolean zuche;
    public boolean paotui;
    public boolean freight;
    public boolean zhuanxian;
    public boolean insurancesShow;
    public boolean openHelpPay;
    public boolean justPrice;
    public String shareTitle;
    public String shareContent;
    public String showContent;
    public int bookTimeZhuanxian;
    public double lowestWorkVirtual;
    public double moneyBase;
    public double startQuota;
    public double endQuota;
    public boolean allowPayRule;
    public boolean allowDjx;
    public boolean allowYwx;
    public String ywxContent;
    public String djxContent;
    public double ywxFee;
    public double djxFee;
    public boolean aliPay;
    public boolean weixinPay;
    public boolean unionPay;

    /**
     * Overwrites the stored settings with this object's fields, except id.
     */
    public void save() {
        SqliteHelper helper = SqliteHelper.getInstance();
        SQLiteDatabase db = helper.openSqliteDatabase();

        // Clearing first keeps the table to one row when settings are written through save, so
        // findOne's first row is the latest one. The delete and the insert are separate statements
        // with no transaction, so if the insert fails the table is left empty and findOne returns
        // defaults.
        db.delete("t_settinginfo", null, null);

        ContentValues values = new ContentValues();
        // Booleans are stored as 1 or 0 so that findOne can rebuild them with ==1.
        values.put("mustMemberInfo", mustMemberInfo ? 1 : 0);
        values.put("mustToPlace", mustToPlace ? 1 : 0);
        values.put("allowRushOrder", allowRushOrder ? 1 : 0);
        values.put("allowDriverZhuandan", allowDriverZhuandan ? 1 : 0);
        values.put("allowWorkCar", allowWorkCar ? 1 : 0);
        values.put("allowWorkCarZhuandan", allowWorkCarZhuandan ? 1 : 0);
        values.put("allowDriverCancel", allowDriverCancel ? 1 : 0);
        values.put("allowModifyCash", allowModifyCash ? 1 : 0);
        values.put("allowBaoxiao", allowBaoxiao ? 1 : 0);
        values.put("employApplyImgNessesary", employApplyImgNessesary ? 1 : 0);
        values.put("errandFixPrice", errandFixPrice ? 1 : 0);
        values.put("daijia", daijia ? 1 : 0);
        values.put("zhuanche", zhuanche ? 1 : 0);
        values.put("zuche", zuche ? 1 : 0);
        values.put("paotui", paotui ? 1 : 0);
        values.put("freight", freight ? 1 : 0);
        values.put("zhuanxian", zhuanxian ? 1 : 0);
        values.put("insurancesShow", insurancesShow ? 1 : 0);
        values.put("openHelpPay", openHelpPay ? 1 : 0);
        values.put("justPrice", justPrice ? 1 : 0);
        // Double amounts and strings are stored as they are, and a null string is stored as SQL
        // NULL.
        values.put("payCash1", payCash1);
        values.put("payCash2", payCash2);
        values.put("payCash3", payCash3);
        values.put("shareTitle", shareTitle);
        values.put("shareContent", shareContent);
        values.put("showContent", showContent);
        values.put("bookTimeZhuanxian", bookTimeZhuanxian);
        values.put("lowestWorkVirtual", lowestWorkVirtual);
        values.put("moneyBase", moneyBase);
        values.put("startQuota", startQuota);
        values.put("endQuota", endQuota);
        values.put("ywxContent", ywxContent);
        values.put("djxContent", djxContent);
        // allowYwx, allowPayRule and allowDjx are put as Boolean objects rather than 1/0 ints.
        // Android binds a Boolean as 1 or 0, so findOne still decodes them by comparing the stored
        // value with 1.
        values.put("allowYwx", allowYwx);
        values.put("allowPayRule", allowPayRule);
        values.put("allowDjx", allowDjx);
        values.put("ywxFee", ywxFee);
        values.put("djxFee", djxFee);
        values.put("aliPay", aliPay ? 1 : 0);
        values.put("weixinPay", weixinPay ? 1 : 0);
        values.put("unionPay", unionPay ? 1 : 0);
        // The insert result is ignored, so a failed write gives no signal to the caller.
        db.insert("t_settinginfo", null, values);
    }

    /**
     * Reads only the first row of t_settinginfo and ignores any others. When the table is empty it
     * returns a new SettingInfo with Java defaults (false, 0, null) instead of null, so callers
     * always get an object.
     */
    public static SettingInfo findOne() {
        SqliteHelper helper = SqliteHelper.getInstance();
        SQLiteDatabase db = helper.openSqliteDatabase();
        Cursor cursor = db.rawQuery("select * from t_settinginfo" , null);
        SettingInfo result = null;
        try {
            if (cursor.moveToFirst()) {
                result = new SettingInfo();
                result.id = cursor.getInt(cursor.getColumnIndex("id"));
                // Any stored value other than 1 reads as false; for example, 0 and 2 both give
                // false.
                result.mustMemberInfo = cursor.getInt(cursor.getColumnIndex("mustMemberInfo"))==1;
                result.mustToPlace = cursor.getInt(cursor.getColumnIndex("mustToPlace"))==1;
                result.allowRushOrder = cursor.getInt(cursor.getColumnIndex("allowRushOrder"))==1;
                result.allowDriverZhuandan = cursor.getInt(cursor.getColumnIndex("allowDriverZhuandan"))==1;
                result.allowWorkCar = cursor.getInt(cursor.getColumnIndex("allowWorkCar"))==1;
                result.allowWorkCarZhuandan = cursor.getInt(cursor.getColumnIndex("allowWorkCarZhuandan"))==1;
                result.allowDriverCancel = cursor.getInt(cursor.getColumnIndex("allowDriverCancel"))==1;
                result.allowModifyCash = cursor.getInt(cursor.getColumnIndex("allowModifyCash"))==1;
                result.allowBaoxiao = cursor.getInt(cursor.getColumnIndex("allowBaoxiao"))==1;
                result.employApplyImgNessesary = cursor.getInt(cursor.getColumnIndex("employApplyImgNessesary"))==1;
                result.errandFixPrice = cursor.getInt(cursor.getColumnIndex("errandFixPrice"))==1;
                result.payCash1 = cursor.getDouble(cursor.getColumnIndex("payCash1"));
                result.payCash2 = cursor.getDouble(cursor.getColumnIndex("payCash2"));
                result.payCash3 = cursor.getDouble(cursor.getColumnIndex("payCash3"));

                result.daijia = cursor.getInt(cursor.getColumnIndex("daijia"))==1;
                result.zhuanche = cursor.getInt(cursor.getColumnIndex("zhuanche"))==1;
                result.zuche = cursor.getInt(cursor.getColumnIndex("zuche"))==1;
                result.paotui = cursor.getInt(cursor.getColumnIndex("paotui"))==1;
                result.freight = cursor.getInt(cursor.getColumnIndex("freight"))==1;
                result.zhuanxian = cursor.getInt(cursor.getColumnIndex("zhuanxian"))==1;
                result.insurancesShow = cursor.getInt(cursor.getColumnIndex("insurancesShow"))==1;
                result.openHelpPay = cursor.getInt(cursor.getColumnIndex("openHelpPay"))==1;
                result.justPrice = cursor.getInt(cursor.getColumnIndex("justPrice"))==1;
                result.shareTitle = cursor.getString(cursor.getColumnIndex("shareTitle"));
                result.shareContent = cursor.getString(cursor.getColumnIndex("shareContent"));
                result.showContent = cursor.getString(cursor.getColumnIndex("showContent"));
                result.bookTimeZhuanxian = cursor.getInt(cursor.getColumnIndex("bookTimeZhuanxian"));
                result.lowestWorkVirtual = cursor.getDouble(cursor.getColumnIndex("lowestWorkVirtual"));
                result.moneyBase = cursor.getDouble(cursor.getColumnIndex("moneyBase"));
                result.startQuota = cursor.getDouble(cursor.getColumnIndex("startQuota"));
                result.endQuota = cursor.getDouble(cursor.getColumnIndex("endQuota"));
                result.djxFee = cursor.getDouble(cursor.getColumnIndex("djxFee"));
                result.ywxFee = cursor.getDouble(cursor.getColumnIndex("ywxFee"));
                result.allowPayRule = cursor.getInt(cursor.getColumnIndex("allowPayRule"))==1;
                // These two are read as doubles. A stored 1 becomes 1.0, which still equals 1, so
                // the result matches the int comparisons above.
                result.allowDjx = cursor.getDouble(cursor.getColumnIndex("allowDjx"))==1;
                result.allowYwx = cursor.getDouble(cursor.getColumnIndex("allowYwx"))==1;
                result.djxContent = cursor.getString(cursor.getColumnIndex("djxContent"));
                result.ywxContent = cursor.getString(cursor.getColumnIndex("ywxContent"));
                result.aliPay = cursor.getInt(cursor.getColumnIndex("aliPay"))==1;
                result.weixinPay = cursor.getInt(cursor.getColumnIndex("weixinPay"))==1;
                result.unionPay = cursor.getInt(cursor.getColumnIndex("unionPay"))==1;
            }
        }finally {
            // Closed in finally so that a failed column read does not leak the cursor.
            cursor.close();
        }
        if(result==null){
            result = new SettingInfo();
        }
        return result;
    }
}
