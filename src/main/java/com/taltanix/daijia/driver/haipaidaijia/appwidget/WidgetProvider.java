package com.taltanix.daijia.driver.haipaidaijia.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.taltanix.daijia.driver.haipaidaijia.App;
import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.MainActivity;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.DriverInfo;

public class WidgetProvider extends AppWidgetProvider {

    public final static String broadCastString = "com.taltanix.daijia.driver.haipaidaijia.appWidgetUpdate";
    public final static int MAKE_UP_ORDER = 1;
    public final static int LOGIN = 2;
    public final static int NEAR_DRIVER = 3;
    public final static int WORK_ACTIVITY = 4;
    public final static int LAUNCHER = 5;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        updateClick(context, -1);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent.getAction().equals(broadCastString)) {
            int num = intent.getIntExtra("driverNo", -1);//附近司机数
            updateClick(context, num);
        }
    }

    private void updateClick(Context context, int number) {
        //待抢订单按钮点击
        Intent makeUpIntent = new Intent(context, MainActivity.class);
        makeUpIntent.putExtra("flag", MAKE_UP_ORDER);
        PendingIntent makeUpPendingIntent = PendingIntent.getActivity(context, 0, makeUpIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //登陆按钮点击
        Intent loginIntent = new Intent(context, MainActivity.class);
        loginIntent.putExtra("flag", LOGIN);
        PendingIntent loginPendingIntent = PendingIntent.getActivity(context, 1, loginIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //查看附近司机
        Intent nearDriverIntent = new Intent(context, MainActivity.class);
        nearDriverIntent.putExtra("flag", NEAR_DRIVER);
        PendingIntent nearPendingIntent = PendingIntent.getActivity(context, 2, nearDriverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //进入工作界面
        Intent workIntent = new Intent(context, MainActivity.class);
        workIntent.putExtra("flag", WORK_ACTIVITY);
        PendingIntent workPendingIntent = PendingIntent.getActivity(context, 3, workIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //单纯打开应用
        Intent launcherIntent = new Intent(context, MainActivity.class);
        launcherIntent.putExtra("flag", 0);
        PendingIntent launcherPendingIntent = PendingIntent.getActivity(context, 4, launcherIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews myRemoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget_layout);
        if (number != -1) {
            myRemoteViews.setTextViewText(R.id.driver_number, number + context.getString(R.string.wei_driver));
        } else {
            myRemoteViews.setTextViewText(R.id.driver_number, "?" + context.getString(R.string.wei_driver));
        }

        boolean isLogin = App.me().getSharedPreferences().getBoolean("isLogin", false);
        if (isLogin) {
            DriverInfo driverInfo = DriverInfo.findByID(DriverApp.getInstance().getDriverId());
            if (driverInfo == null) {
                //驾驶员账号不存在
                myRemoteViews.setOnClickPendingIntent(R.id.order_makeup_con, loginPendingIntent);
                //查看附近司机
                myRemoteViews.setOnClickPendingIntent(R.id.near_driver_con, loginPendingIntent);
                myRemoteViews.setOnClickPendingIntent(R.id.icon_con, launcherPendingIntent);
            } else if (driverInfo.status == 0) {
                //驾驶员账号存在，未上班
                //待抢订单
                myRemoteViews.setOnClickPendingIntent(R.id.order_makeup_con, workPendingIntent);
                //查看附近司机
                myRemoteViews.setOnClickPendingIntent(R.id.near_driver_con, nearPendingIntent);
                myRemoteViews.setOnClickPendingIntent(R.id.icon_con, launcherPendingIntent);
            } else {
                //驾驶员账号存在，已上班
                //待抢订单
                myRemoteViews.setOnClickPendingIntent(R.id.order_makeup_con, makeUpPendingIntent);
                //查看附近司机
                myRemoteViews.setOnClickPendingIntent(R.id.near_driver_con, nearPendingIntent);
                myRemoteViews.setOnClickPendingIntent(R.id.icon_con, launcherPendingIntent);
            }
        } else {
            //未登陆
            myRemoteViews.setOnClickPendingIntent(R.id.order_makeup_con, loginPendingIntent);
            //查看附近司机
            myRemoteViews.setOnClickPendingIntent(R.id.near_driver_con, loginPendingIntent);
            myRemoteViews.setOnClickPendingIntent(R.id.icon_con, launcherPendingIntent);

        }
        ComponentName myComponentName = new ComponentName(context, WidgetProvider.class);
        AppWidgetManager.getInstance(context).updateAppWidget(myComponentName, myRemoteViews);
    }
}
