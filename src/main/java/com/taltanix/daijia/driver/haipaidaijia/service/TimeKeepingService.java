/*
 * Broadcasts BROAD1MIN once a minute while a timer is running. START_JISHI creates a Timer that
 * sends the broadcast every 60 seconds, and STOP_JISHI cancels it and stops the service. A second
 * START_JISHI while the timer exists is ignored, so only one timer runs.
 */
package com.taltanix.daijia.driver.haipaidaijia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.util.Timer;
import java.util.TimerTask;

public class TimeKeepingService extends Service {
    public static final String START_JISHI="com.taltanix.daijia.driver.haipaidaijia.service.START_JISHI";
    public static final String STOP_JISHI="com.taltanix.daijia.driver.haipaidaijia.service.STOP_JISHI";
    public static final String BROAD1MIN="com.taltanix.daijia.driver.haipaidaijia.service.BROAD1MIN";
    private Timer timer;
    private TimerTask timerTask;
    public TimeKeepingService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        int result;
        if (intent != null && intent.getAction() != null) {
           String action =intent.getAction();
            if (action.equals(START_JISHI)){
                if (timer==null){
                timer = new Timer();
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        broad1Min();
                    }
                };
                // The first broadcast comes after 60 s, then one every 60 s, sent from the Timer's
                // own background thread.
                timer.schedule(timerTask, 60 * 1000, 60 * 1000);//1分钟发送一次广播
                 }

            }else if (action.equals(STOP_JISHI)){
                if (timer!=null){
                    // A cancelled Timer cannot be reused, so it is dropped and the next
                    // START_JISHI builds a new one.
                    timer.cancel();
                    timer=null;
                }
                stopSelf();
            }
            // START_STICKY lets the system recreate the service, but the recreated one gets a null
            // intent and starts no timer until a new START_JISHI.
            result = Service.START_STICKY;
        } else {
            result = Service.START_NOT_STICKY;
        }
        return result;
    }

    private void broad1Min (){
        Intent intent = new Intent();
        intent.setAction(BROAD1MIN);
        sendBroadcast(intent);
    }
}
