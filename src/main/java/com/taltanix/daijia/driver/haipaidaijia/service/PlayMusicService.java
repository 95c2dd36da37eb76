/*
 * Plays a notification tone through the MediaPlayer kept in DriverApp.player and, when the tone
 * ends, speaks an announcement built from the latest start intent's extras. onStartCommand stores
 * those extras in from, bean and extra, and synVoice reads them later. The tone's end goes through
 * onCompletion to synVoice and then stopSelf. A stop intent or onDestroy releases the shared
 * player, and the static isRuning flag tracks whether a start reached playMore.
 */
package com.taltanix.daijia.driver.haipaidaijia.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.PlayMusicBean;
import com.taltanix.daijia.driver.haipaidaijia.utils.StringUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.Utils;

public class PlayMusicService extends Service implements MediaPlayer.OnCompletionListener {


    /**
     * Only the start action plays; an intent with any other non-stop action still overwrites the
     * stored extras but plays and speaks nothing.
     */
    public static final String ACTION_START_PLAY = "com.taltanix.daijia.driver.haipaidaijia.paly.ACTION_START_PLAY";
    public static final String ACTION_STOP_PLAY = "com.taltanix.daijia.driver.haipaidaijia.paly.ACTION_STOP_PLAY";

    /**
     * Raw resource id for the tone; onStartCommand overwrites it from the "music" extra (0 if
     * absent) on each non-stop intent, and being static it is shared by every instance.
     */
    public static int NOTICE_MUSIC = R.raw.new_msg;

    /**
     * Static so it can be read without an instance; true after playMore is called, false after a
     * stop intent, a refused voice check or onDestroy.
     */
    public static boolean isRuning = false;

    private int playTime = 0;
    private boolean mySelfStop = false;

    /**
     * from picks the branch in onStartCommand and synVoice ("order", "notice" or "destroy"); extra
     * is the notice text spoken for "notice".
     */
    private String extra, from;
    /**
     * Rebuilt on every "order" start from string extras copied as they are, so any field may be
     * null.
     */
    public PlayMusicBean bean;

    public PlayMusicService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients cannot bind; the service is driven only by start intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            String gotAction = intent.getAction();
            if (ACTION_STOP_PLAY.equals(gotAction)) {
                // This flag makes the next synVoice call skip speech once, so a stop request ends
                // playback without a spoken announcement. The service stops even when the tone has
                // already finished, so the flag goes with it and the next start speaks.
                mySelfStop = true;
                if (DriverApp.player != null) {
                    DriverApp.player.release();
                    DriverApp.player = null;
                }
                isRuning = false;
                stopSelf();
            } else {
                // A tone still playing from an earlier start is not restarted: that start is spoken
                // now, before its values are replaced, and the tone's end speaks this one.
                if (ACTION_START_PLAY.equals(gotAction) && DriverApp.player != null && DriverApp.player.isPlaying()) {
                    synVoice();
                }

                NOTICE_MUSIC = intent.getIntExtra("music", 0);
                from = intent.getStringExtra("from");
                // For "destroy" the earlier bean and extra stay, but synVoice speaks nothing
                // because it handles only "order" and "notice".
                if (from.equals("order")) {
                    bean = new PlayMusicBean();
                    bean.intentType = intent.getStringExtra("intentType");
                    bean.distance = intent.getStringExtra("distance");
                    bean.fromPlace = intent.getStringExtra("fromPlace");
                    bean.toPlace = intent.getStringExtra("toPlace");
                    bean.orderType = intent.getStringExtra("orderType");
                    bean.detailType = intent.getStringExtra("detailType");
                } else if (from.equals("notice")) {
                    extra = intent.getStringExtra("extra");
                } else if (from.equals("destroy")) {

                }

                if (ACTION_START_PLAY.equals(gotAction)) {
                    // Vibration is on unless the intent sets "vibrate" to false.
                    boolean vibrate = intent.getBooleanExtra("vibrate", true);
                    if (vibrate) {
                        Utils.vibrate(getBaseContext(), false);
                    }
                    // If voice is not allowed the service stops before playing, so onCompletion
                    // never fires and nothing is spoken; any vibration has already happened.
                    if (Utils.canVoice()) {
                        playMore();
                        isRuning = true;
                    } else {
                        isRuning = false;
                        stopSelf();
                    }
                }
            }
        }

        // START_NOT_STICKY: a service killed by the system is not recreated, so an interrupted
        // alert is not replayed.
        return START_NOT_STICKY;
    }

    /**
     * The player is shared through DriverApp, so a tone still playing from an earlier start is not
     * restarted; its end speaks the newest start (onStartCommand spoke the earlier one).
     */
    private void playMore() {
        if (DriverApp.player == null) {
            DriverApp.player = MediaPlayer.create(this, NOTICE_MUSIC);
        }
        if (!DriverApp.player.isPlaying()) {

            DriverApp.player.start();
            DriverApp.player.setOnCompletionListener(this);
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Speech is requested first; stopSelf then leads to onDestroy, which releases the shared
        // player and clears isRuning.
        synVoice();
        stopSelf();
    }

    private void synVoice() {
        if (mySelfStop) {
            mySelfStop = false;
        } else {

            if (from.equals("order")) {
                // An order without intentType is not spoken; an intentType other than "grab" or
                // "accept" leaves typeText empty, so the sentence starts with the comma.
                if (bean.intentType != null) {
                    String typeText = "";
                    if (bean.intentType.equals("grab")) {
                        typeText = "抢单";
                    } else if (bean.intentType.equals("accept")) {
                        typeText = "指派";
                    }
                    if (Utils.canVoice()) {
                        String type = "", detailType = "";
                        // Only zhuanche, errand and zhuanxian add detailType plus a comma; an
                        // unlisted orderType leaves type empty.
                        if (bean.orderType.equals("daijia")) {
                            type = "代驾";
                        } else if (bean.orderType.equals("zhuanche")) {
                            type = "专车";
                            detailType = bean.detailType + "，";
                        } else if (bean.orderType.equals("freight")) {
                            type = "货运";
                        }else if (bean.orderType.equals("errand")) {
                            type="跑腿";
                            detailType=bean.detailType+"，";
                        }else if(bean.orderType.equals("zhuanxian")){
                            type="专线";
                            detailType=bean.detailType+"，";
                        }

                        // Example: intentType "grab", orderType "daijia", distance "3.2",
                        // fromPlace "A", toPlace "B" gives "抢单，代驾订单。距您，3.2公里。从A，到B。".
                        String speakStr = typeText + "，" + type + "订单。" + detailType + "距您，" + bean.distance + "公里。从" + bean.fromPlace;
                        // A blank toPlace ends the sentence with "，出发" instead of a destination.
                        if (StringUtils.isNotBlank(bean.toPlace)) {
                            speakStr +=
                                    "，到" + bean.toPlace + "。";
                        } else {
                            speakStr += "，出发";
                        }
                        DriverApp.getInstance().syntheticVoice(speakStr);
                    }
                }
            } else if (from.equals("notice")) {
                if (Utils.canVoice()) {
                    if (extra != null && StringUtils.isNotBlank(extra)) {
                        DriverApp.getInstance().syntheticVoice(extra);
                    }
                }

            }
        }

    }

    @Override
    public void onDestroy() {
        // Clearing the shared player here lets a later start create a new one with the current
        // NOTICE_MUSIC.
        isRuning = false;
        if (DriverApp.player != null) {
            DriverApp.player.release();
            DriverApp.player = null;
        }
        super.onDestroy();
    }
}
