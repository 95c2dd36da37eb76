package com.taltanix.daijia.driver.haipaidaijia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltanix.daijia.driver.haipaidaijia.DriverApp;

/**
 * 本地数据库：司机、设置、通知、价格规则。
 */
public class SqliteHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "daijia.db";
    private static final int DB_VERSION = 1;

    private static SqliteHelper instance;
    private final Context context;

    private SqliteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    public static synchronized SqliteHelper getInstance() {
        if (instance == null || instance.context != DriverApp.getInstance()) {
            instance = new SqliteHelper(DriverApp.getInstance());
        }
        return instance;
    }

    public SQLiteDatabase openSqliteDatabase() {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table t_driverinfo (driver_id integer,"
                + " virtual text, status integer, companyName text, photo text, username text, name text,"
                + " nickName text, employToken text, shareUrl text, thisMonthInCome real,"
                + " refreshTokenTime integer, updateTime integer, companyId integer, phone text,"
                + " carName_freight text, carName_zhuan text, carNumber_freight text, carNumber_zhuan text,"
                + " carTypeName_freight text, carTypeName_zhuan text, carName_zhuanxian text,"
                + " carNumber_zhuanxian text, carLineName_zhuanxian text, companyTelephone text,"
                + " starLevel real, bankName text, bankNo text, skrName text, remarks text,"
                + " carSeats_zhuanxian integer, driverJobType text, workcar integer)");
        db.execSQL("create table t_settinginfo (id integer primary key autoincrement,"
                + " mustMemberInfo integer, mustToPlace integer, allowRushOrder integer,"
                + " allowDriverZhuandan integer, allowWorkCar integer, allowWorkCarZhuandan integer,"
                + " allowDriverCancel integer, allowModifyCash integer, allowBaoxiao integer,"
                + " employApplyImgNessesary integer, errandFixPrice integer, payCash1 real, payCash2 real,"
                + " payCash3 real, daijia integer, zhuanche integer, zuche integer, paotui integer,"
                + " freight integer, zhuanxian integer, insurancesShow integer, openHelpPay integer,"
                + " justPrice integer, shareTitle text, shareContent text, showContent text,"
                + " bookTimeZhuanxian integer, lowestWorkVirtual real, moneyBase real, startQuota real,"
                + " endQuota real, ywxContent text, djxContent text, allowYwx integer, allowPayRule integer,"
                + " allowDjx integer, ywxFee real, djxFee real, aliPay integer, weixinPay integer,"
                + " unionPay integer)");
        db.execSQL("create table t_noticeInfo (notice_id integer,"
                + " created integer, content text, url text, hasRead integer)");
        db.execSQL("create table t_priceinfo (id integer primary key autoincrement, priceId integer,"
                + " startHour integer, startMinute integer, endHour integer, endMinute integer, cost real,"
                + " orderId integer, qblc real, mfdhsj integer, dhsjUnit integer, dhsjThresholdt integer,"
                + " dhsjCost real, djglUnit real, djglThresholdt real, djglCost real, qbsj real,"
                + " djsjUnit real, djsjThresholdt real, djsjCost real, dhsjAtonceCost real, orderType text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
