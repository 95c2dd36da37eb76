/*
 * Base class for the app's screens: it gives each subclass lifecycle setup, a loading indicator, a
 * GPS check and a set of in-app broadcast receivers that react to network loss, token expiry,
 * forced logout, push-channel faults, notices and location failures. Each of eight receivers is
 * created and registered in onStart and unregistered in onStop, so they act only while the screen
 * is visible. NetBroadcastReceiver and NewNoticeReceiver also call into WorkActivity when the
 * running screen is that subclass. The private show flag is shared between the no-network dialog
 * and its dismiss callbacks.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.taltanix.daijia.driver.haipaidaijia.App;
import com.taltanix.daijia.driver.haipaidaijia.AppManager;
import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.service.LocService;
import com.taltanix.daijia.driver.haipaidaijia.utils.PhoneFunc;
import com.taltanix.daijia.driver.haipaidaijia.utils.StringUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.ToastUtil;
import com.taltanix.daijia.driver.haipaidaijia.utils.Utils;
import com.taltanix.daijia.driver.haipaidaijia.widget.ProgressHUD;

public abstract class BaseActivity extends AppCompatActivity {
    protected ProgressHUD progressHUD;
    protected GetuiBroadcastReceiver getuiBroadcastReceiver;
    protected NetBroadcastReceiver netBroadcastReceiver;
    protected TokenOutDateReceiver tokenOutDateReceiver;
    protected NewNoticeReceiver noticeReceiver;
    protected ForceOfflineReceiver offlineReceiver;
    protected LoseWorkcarReceiver loseWorkcarReceiver;
    protected GetWorkReceiver getWorkReceiver;  //接单处广播接收者
    protected LocFailReceiver locFailReceiver;  //定位失败的广播
    /**
     * True while the no-network dialog is on screen, so repeated no-network broadcasts do not
     * stack dialogs; the dialog's dismiss listener and OK button set it back to false.
     */
    private boolean show = false;


    /**
     * Action strings for the intent filters registered in onStart; registerOwnReceiver limits who
     * can deliver them.
     */
    public static final String RECONNECTED_GETUI = "com.taltanix.daijia.driver.haipaidaijia.view.RECONNECTED_GETUI";
    public static final String RECONNECTED_NET = "com.taltanix.daijia.driver.haipaidaijia.view.RECONNECTED_NET";
    public static final String NEW_NOTICE = "com.taltanix.daijia.driver.haipaidaijia.view.NEW_NOTICE";
    public static final String FORCE_OFFLINE = "com.taltanix.daijia.driver.haipaidaijia.view.FORCE_OFFLINE";
    public static final String LOSE_WORKCAR = "com.taltanix.daijia.driver.haipaidaijia.view.LOSE_WORKCAR";
    public static final String GET_WORKCAR = "com.taltanix.daijia.driver.haipaidaijia.view.GET_WORKCAR";
    public static final String LOC_FAILED = "com.taltanix.daijia.driver.haipaidaijia.view.LOC_FAILED";
    /**
     * 有后续未完成订单
     */
    public static final String HAVE_ORDER_PAY = "com.taltanix.daijia.driver.haipaidaijia.view.HAVE_ORDER_PAY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers each subclass instance with AppManager; several receivers below call
        // AppManager's finish methods.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh receiver object is made on every onStart and replaces the field, so onStop
        // always unregisters the instance registered most recently.
        getuiBroadcastReceiver = new GetuiBroadcastReceiver();
        registerOwnReceiver(getuiBroadcastReceiver, new IntentFilter(RECONNECTED_GETUI));

        netBroadcastReceiver = new NetBroadcastReceiver();
        registerOwnReceiver(netBroadcastReceiver, new IntentFilter(RECONNECTED_NET));

        tokenOutDateReceiver = new TokenOutDateReceiver();
        registerOwnReceiver(tokenOutDateReceiver, new IntentFilter(LocService.TOKEN_OUT_DATE));

        noticeReceiver = new NewNoticeReceiver();
        registerOwnReceiver(noticeReceiver, new IntentFilter(NEW_NOTICE));

        offlineReceiver = new ForceOfflineReceiver();
        registerOwnReceiver(offlineReceiver, new IntentFilter(FORCE_OFFLINE));

        loseWorkcarReceiver = new LoseWorkcarReceiver();
        registerOwnReceiver(loseWorkcarReceiver, new IntentFilter(LOSE_WORKCAR));

        getWorkReceiver = new GetWorkReceiver();
        registerOwnReceiver(getWorkReceiver, new IntentFilter(GET_WORKCAR));

        locFailReceiver = new LocFailReceiver();
        registerOwnReceiver(locFailReceiver, new IntentFilter(LOC_FAILED));
    }

    /**
     * 只收本应用自己发的广播：Android 13起注册为不导出，之前要求发送者有本应用的签名权限，别的应用发不进来
     */
    private void registerOwnReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED is inherited from Context. With the four-argument overload the
        // sender must hold the named permission; for a package "a.b" that is
        // "a.b.permission.OWN_BROADCAST". The null scheduler makes onReceive run on the main
        // thread, so the receivers can show dialogs and toasts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, getPackageName() + ".permission.OWN_BROADCAST", null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //极光
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //极光
        JPushInterface.onPause(this);
    }

    @Override
    protected void onStop() {
        // These calls mirror the registrations in onStart one for one; unregistering a receiver
        // that was never registered throws IllegalArgumentException, so the two lists must stay in
        // step.
        unregisterReceiver(getuiBroadcastReceiver);
        unregisterReceiver(netBroadcastReceiver);
        unregisterReceiver(tokenOutDateReceiver);
        unregisterReceiver(noticeReceiver);
        unregisterReceiver(offlineReceiver);
        unregisterReceiver(loseWorkcarReceiver);
        unregisterReceiver(getWorkReceiver);
        unregisterReceiver(locFailReceiver);
        super.onStop();
        // Any loading indicator still up is dismissed when the screen stops, so it is not left
        // behind.
        hideLoading();
    }

    public void showLoading(boolean cancel) {
        // Keeps the returned HUD in progressHUD so hideLoading and onStop can dismiss it; the
        // message comes from R.string.wait and cancel is passed straight through to
        // ProgressHUD.show.
        progressHUD = ProgressHUD.show(this, StringUtils.getString(this, R.string.wait), false, cancel, null);
    }

    public void hideLoading() {
        // The null check covers a screen that never called showLoading; isShowing skips a HUD that
        // is already gone.
        if (progressHUD != null && progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStateBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets content draw under a translucent status bar; fitsSystemWindows on the root
            // content child then pads it back below the bar. Call this after setContentView, or
            // child 0 is null and only the flag is set.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, true);
            }
        }
    }

    protected boolean checkGps() {
        /**
         * 检查是否有GPS模块
         */
        boolean back = true;
        // A missing GPS module and disabled Wi-Fi only raise long toasts and leave the result
        // true; only a disabled GPS makes this method return false.
        if (!PhoneFunc.hasGps(this)) {
            ToastUtil.showMessage(this, getResources().getString(R.string.no_gps),Toast.LENGTH_LONG);
        }

        /**
         * 检查WIFi是否已打开，需要提示用户
         */
        if (!PhoneFunc.checkWifi(this)) {
            ToastUtil.showMessage(this, getResources().getString(R.string.closed_wifi), Toast.LENGTH_LONG);
        }

        /***
         * 检查是否GPS已打开，需要用户手动打开
         *
         */
        if (!PhoneFunc.isGPSEnable(BaseActivity.this)) {
            // Shows the prompt without waiting for it; the method returns false at once and the
            // caller must check again once the user comes back.
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(getResources().getString(R.string.hint));
            builder.setMessage(getResources().getString(R.string.please_open_gps));
            builder.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // GPS is checked again at click time: if the user has turned it on meanwhile
                    // the dialog just closes, otherwise the location settings screen is opened.
                    if (!PhoneFunc.isGPSEnable(BaseActivity.this)) {
                        try {
                            // On ZTE devices, and whenever starting the settings intent throws,
                            // only a toast asking the user to turn on GPS is shown.
                            if ("ZTE".equalsIgnoreCase(Build.MANUFACTURER)) {
                                ToastUtil.showMessage(BaseActivity.this, getResources().getString(R.string.please_open_gps));
                            } else {
                                Intent intent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage(BaseActivity.this, getResources().getString(R.string.please_open_gps));
                        }
                    }else {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
            back = false;
        }
        return back;
    }

    /**
     * 无网络广播接收者
     */
    class NetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //flag == 0 无网络
            int flag = intent.getIntExtra("flag", 0);


            // Only one no-network dialog at a time; a second flag 0 broadcast while it is open
            // shows nothing new.
            if (!show) {
                if (flag == 0){
                    show = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                    builder.setTitle(StringUtils.getString(BaseActivity.this, R.string.hint));
                    builder.setMessage(StringUtils.getString(BaseActivity.this, R.string.no_net));
                    // 返回键或点外面关掉时也复位，下次断网还能再提示
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            show = false;
                        }
                    });
                    builder.setPositiveButton(StringUtils.getString(BaseActivity.this, R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Setting show here as well as in the dismiss listener does no harm,
                            // since both only reset it.
                            show = false;
                        }
                    }).show();
                }
            }

            // Runs whether or not the dialog was shown. For WorkActivity, flag 0 calls
            // showNoInternet and any other value, such as 1, calls showInternetReconned.
            if (BaseActivity.this instanceof WorkActivity) {
                WorkActivity workActivity = (WorkActivity) BaseActivity.this;
                if (flag == 0) {
                    workActivity.showNoInternet();
                } else {
                    workActivity.showInternetReconned();
                }
            }
        }
    }

    /**
     * 强制下线
     */
    class ForceOfflineReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The widget broadcast is sent before exit is called.
            DriverApp.getInstance().sendAppWidgetBroadcast();
            DriverApp.getInstance().exit();
        }
    }

    /**
     * 新通知
     */
    class NewNoticeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other screens ignore new-notice broadcasts; only WorkActivity refreshes its notice
            // display.
            if (BaseActivity.this instanceof WorkActivity) {
                WorkActivity activity = (WorkActivity) BaseActivity.this;
                activity.refreshNotice();
            }
        }
    }

    /**
     * token过期
     */
    class TokenOutDateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ToastUtil.showMessage(context, getResources().getString(R.string.login_out_date));
            SharedPreferences sp = App.me().getSharedPreferences();
            SharedPreferences.Editor editor = sp.edit();
            // Clears the stored login flag before the login screen opens; apply writes it to disk
            // in the background.
            editor.putBoolean("isLogin", false);
            editor.apply();
            // Finishes every activity AppManager tracks, then starts LoginActivity from this one.
            AppManager.getAppManager().finishAllActivity();
            Intent intentLogin = new Intent();
            intentLogin.setClass(BaseActivity.this, LoginActivity.class);
            startActivity(intentLogin);
        }
    }

    /**
     * 个推广播
     */
    class GetuiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A dialog with two choices: OK calls Utils.restartApplication, and Cancel has a null
            // listener, so it only closes the dialog.
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle(StringUtils.getString(BaseActivity.this, R.string.hint));
            dialog.setMessage(StringUtils.getString(BaseActivity.this, R.string.yi_chang));
            dialog.setPositiveButton(StringUtils.getString(BaseActivity.this, R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Utils.restartApplication(BaseActivity.this);
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton(StringUtils.getString(BaseActivity.this, R.string.cancel), null);
            dialog.show();
        }
    }

    /**
     * 丢失公车
     */
    class LoseWorkcarReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // All handling is left to AppManager.finishWaiting.
            AppManager.getAppManager().finishWaiting();
        }
    }

    /**
     * 获得公车
     */
    class GetWorkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // All handling is left to AppManager.finishWorkCarLineBookingWork.
            AppManager.getAppManager().finishWorkCarLineBookingWork();
        }
    }
    /**
     * 定位失败
     */
    class LocFailReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only informs the user with a short toast; no state is changed.
            ToastUtil.showMessage(context,context.getString(R.string.lc_failed));
        }
    }
    /**
     * Its public void signature with one View argument lets a layout bind it through
     * android:onClick, so a back button closes the screen.
     */
    public void backAction(View view) {
        finish();
    }
}
