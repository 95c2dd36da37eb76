package com.taltanix.daijia.driver.haipaidaijia;

import android.content.Intent;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;

import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.haipaidaijia.bean.DriverInfo;

import java.util.Locale;

/**
 * 司机端Application：当前登录的司机、最后一次定位、语音播报。
 */
public class DriverApp extends App implements TextToSpeech.OnInitListener {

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
        textToSpeech = new TextToSpeech(this, this);
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(Locale.CHINA);
        }
    }

    /**
     * 当前登录司机的id（登录时存入配置）
     */
    public long getDriverId() {
        return getSharedPreferences().getLong("driverId", 0);
    }

    /**
     * 当前登录的司机，每次从数据库读取
     */
    public DriverInfo getDriverInfo() {
        return DriverInfo.findByID(getDriverId());
    }

    public BDLocation getmLastBDLocation() {
        return mLastBDLocation;
    }

    /**
     * 语音播报
     */
    public void syntheticVoice(String text) {
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, text);
    }

    /**
     * 通知桌面小部件刷新
     */
    public void sendAppWidgetBroadcast() {
        Intent intent = new Intent("com.taltanix.daijia.driver.haipaidaijia.appWidgetUpdate");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /**
     * 退出应用：关闭所有界面
     */
    public void exit() {
        AppManager.getAppManager().finishAllActivity();
    }
}
