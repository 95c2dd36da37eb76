/*
 * Extends the base application with driver-side state: the logged-in driver (id from config,
 * record from the database), the last location fix, and Chinese text-to-speech. onCreate schedules
 * a broadcast that repeats every five minutes and starts the speech engine, which gets its
 * language only when onInit reports success. sendAppWidgetBroadcast refreshes the home-screen
 * widget, first asking the server for nearby drivers when a driver, login and location are all
 * present.
 */
package com.taltanix.daijia.driver.haipaidaijia;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;

import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.haipaidaijia.appwidget.WidgetProvider;
import com.taltanix.daijia.driver.haipaidaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.haipaidaijia.dirty.DirtyReceiver;
import com.taltanix.daijia.driver.haipaidaijia.http.ApiService;
import com.taltanix.daijia.driver.haipaidaijia.http.NormalBody;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtils;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 司机端Application：当前登录的司机、最后一次定位、语音播报。
 */
public class DriverApp extends App implements TextToSpeech.OnInitListener {

    /**
     * 5 × 60 × 1000 = 300000 ms, used both as the delay before the first alarm and as the repeat
     * interval.
     */
    private static final long WAKE_MILLIS = 5 * 60 * 1000;

    private static DriverApp instance;
    public static MediaPlayer player;

    private BDLocation mLastBDLocation;
    private TextToSpeech textToSpeech;

    public static DriverApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The application is both context and listener, so onInit below runs once the engine has
        // started.
        textToSpeech = new TextToSpeech(this, this);
        // 保活：每5分钟唤醒一次DirtyReceiver
        PendingIntent wake = PendingIntent.getBroadcast(this, 0,
                new Intent(DirtyReceiver.GRAY_ACTTION).setPackage(getPackageName()), 0);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + WAKE_MILLIS, WAKE_MILLIS, wake);
    }

    @Override
    public void onInit(int status) {
        // The Chinese locale is set only when the engine started; on failure no language is set.
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(Locale.CHINA);
        }
    }

    /**
     * 当前登录司机的id（登录时存入配置）
     */
    public long getDriverId() {
        // Returns 0 when no id has been stored.
        return getSharedPreferences().getLong("driverId", 0);
    }

    /**
     * 当前登录的司机，每次从数据库读取
     */
    public DriverInfo getDriverInfo() {
        // Queries the database on every call instead of caching, so callers see the current stored
        // row.
        return DriverInfo.findByID(getDriverId());
    }

    public BDLocation getmLastBDLocation() {
        return mLastBDLocation;
    }

    public void setmLastBDLocation(BDLocation location) {
        mLastBDLocation = location;
    }

    /**
     * 语音播报
     */
    public void syntheticVoice(String text) {
        // QUEUE_ADD appends after speech already playing instead of interrupting it; the text
        // doubles as the utterance id.
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, text);
    }

    /**
     * 通知桌面小部件刷新；已登录且有定位时带上附近司机数
     */
    public void sendAppWidgetBroadcast() {
        final Intent intent = new Intent(WidgetProvider.broadCastString);
        intent.setPackage(getPackageName());
        DriverInfo driverInfo = getDriverInfo();
        // Without login, a driver record or a location fix, the widget gets a plain refresh with
        // no driverNo extra.
        if (!getSharedPreferences().getBoolean("isLogin", false) || driverInfo == null || mLastBDLocation == null) {
            sendBroadcast(intent);
            return;
        }
        // The request runs asynchronously, and both callbacks send the broadcast, so the widget
        // refreshes whether or not the server answers.
        RetrofitUtils.createApi(ApiService.class).queryNearDrivers(driverInfo.employToken,
                mLastBDLocation.getLongitude(), mLastBDLocation.getLatitude()).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                NormalBody body = response.body();
                if (body != null && body.code == 0) {
                    // driverNo is the number of elements in the data array, e.g. three nearby
                    // drivers give 3. Only read when the body exists and code is 0.
                    intent.putExtra("driverNo", body.data.getAsJsonArray().size());
                }
                sendBroadcast(intent);
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                // A failed request still refreshes the widget, just without the driver count.
                sendBroadcast(intent);
            }
        });
    }

    /**
     * 退出应用：关闭所有界面
     */
    public void exit() {
        AppManager.getAppManager().finishAllActivity();
    }
}
