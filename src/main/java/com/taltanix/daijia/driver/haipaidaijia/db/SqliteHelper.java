/*
 * Creates and opens the app's single local SQLite database, which holds driver info, settings,
 * notices, price rules, orders of five types, the running state of orders, route points and
 * location fixes. Callers reach it through getInstance and then openSqliteDatabase. The first open
 * of a new file runs onCreate, which builds every table in one pass. The five order tables share
 * one column list, and the freight and errand tables append their own fields to it.
 */
package com.taltanix.daijia.driver.haipaidaijia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltanix.daijia.driver.haipaidaijia.DriverApp;

/**
 * 本地数据库：司机、设置、通知、价格规则、订单和订单执行中的数据。
 */
public class SqliteHelper extends SQLiteOpenHelper {

    /**
     * A different name opens a separate file, which onCreate builds afresh with no data.
     */
    private static final String DB_NAME = "daijia.db";
    /**
     * onCreate runs only when the database file is first created, so edits to it never reach a
     * database already installed at this version.
     */
    private static final int DB_VERSION = 1;

    /**
     * 各订单表共有的列（BaseOrder.getBaseContentValues）
     */
    private static final String ORDER_COLUMNS = "order_id integer, orderNumber text, consumerName text,"
            + " consumerPhone text, startLat real, startLng real, startAddr text, endLat real, endLng real,"
            + " endAddr text, serverTime integer, memo text, orderType text, fromSource text, esMoney real,"
            + " driverName text, fixPrice integer, companyName text, budgetPay real, passengerId integer,"
            + " driverId integer, companyId integer, status integer, created integer";

    /**
     * Shared instance, rebuilt by getInstance whenever the application object changes.
     */
    private static SqliteHelper instance;
    /**
     * Application context the instance was built with; compared in getInstance.
     */
    private final Context context;

    private SqliteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * Synchronized so concurrent first calls build a single helper; a new helper replaces the old
     * one when DriverApp.getInstance() returns a different object than the stored context.
     */
    public static synchronized SqliteHelper getInstance() {
        if (instance == null || instance.context != DriverApp.getInstance()) {
            instance = new SqliteHelper(DriverApp.getInstance());
        }
        return instance;
    }

    public SQLiteDatabase openSqliteDatabase() {
        // Opens the database, creating it on first use; SQLiteOpenHelper caches the connection, so
        // repeated calls return the same open database until it is closed.
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This table has no primary key, and neither do the order, notice and dynamic-order
        // tables, so the schema itself allows duplicate rows for the same driver or order.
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
        // Each row holds one time window, startHour:startMinute to endHour:endMinute, with its
        // cost values, tied to an order type and optionally an order.
        db.execSQL("create table t_priceinfo (id integer primary key autoincrement, priceId integer,"
                + " startHour integer, startMinute integer, endHour integer, endMinute integer, cost real,"
                + " orderId integer, qblc real, mfdhsj integer, dhsjUnit integer, dhsjThresholdt integer,"
                + " dhsjCost real, djglUnit real, djglThresholdt real, djglCost real, qbsj real,"
                + " djsjUnit real, djsjThresholdt real, djsjCost real, dhsjAtonceCost real, orderType text)");
        // t_djorder, t_zcorder and t_zxorder hold exactly the shared columns; the next two tables
        // add freight and errand fields after them, so a column added to ORDER_COLUMNS reaches all
        // five.
        db.execSQL("create table t_djorder (" + ORDER_COLUMNS + ")");
        db.execSQL("create table t_zcorder (" + ORDER_COLUMNS + ")");
        db.execSQL("create table t_zxorder (" + ORDER_COLUMNS + ")");
        db.execSQL("create table t_hyorder (" + ORDER_COLUMNS + ", truckTypeId integer, truckTypeName text,"
                + " truckNumber text, flitting integer, receipt integer, receivedPay integer,"
                + " arriveJingPoint integer, payMount real)");
        db.execSQL("create table t_ptorder (" + ORDER_COLUMNS + ", images text, distanceStr text, esMileage real,"
                + " esMileagePrice real, esTravelTime integer, esTravelTimePrice real, errandValuationMethod integer,"
                + " content text, errandType text, recipients text, phone text, weight text, buyNeeds text,"
                + " goodsCash real, thanksCash real, realPay real, addServices text, tips text,"
                + " startDetailed text, endDetailed text, ifNow integer)");
        // Rows are looked up by orderId together with orderType (DynamicOrder.findByIDAndType), so
        // one table serves every order type.
        db.execSQL("create table t_dynamicorder (orderId integer, orderType text, subStatus integer,"
                + " waitedTime integer, travelTime integer, waitTimeStamp integer, travelTimeStamp integer,"
                + " pointNo integer, mileage real, changedMileage integer, changedFee integer, shouldCash real,"
                + " qbFee real, disFee real, waitFee real, travalTimeCost real, guoluFee integer,"
                + " yuancFee integer, otherFee integer, postPaid real, memo text, isCheck integer)");
        // _id gives the route order that WayPoint.findByOrderId sorts by; id is the point's own
        // identifier that saveOrUpdate matches.
        db.execSQL("create table t_waypoint (_id integer primary key autoincrement, id integer,"
                + " orderId integer, address text, lat real, lng real)");
        // uploaded starts at 0 when an insert omits it.
        db.execSQL("create table t_locationinfo (locationID integer primary key autoincrement,"
                + " driverId integer, orderId integer, orderType text, latitude real, longitude real,"
                + " direction real, radius real, locType text, locDate integer, isNeedUpload integer,"
                + " uploaded integer default 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
