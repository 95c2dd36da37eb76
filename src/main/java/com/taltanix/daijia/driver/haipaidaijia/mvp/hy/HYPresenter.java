/*
 * Moves one order through accepting, heading to the appointment, waiting and driving. Each step
 * updates the stored DynamicOrder's subStatus and tells the view which layout to show; steps the
 * server must confirm go through HYModel and MySubscriber and are kept in mRxManager. Wait and
 * drive time are counted by a one-second Timer whose ticks are posted to a Handler, which bumps
 * waitSec or travelSec and, once a minute, recomputes the stored time through TimeHelper. orderId,
 * employToken and both order records are loaded in the constructor and shared by every step.
 */
package com.taltanix.daijia.driver.haipaidaijia.mvp.hy;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.taltanix.daijia.driver.haipaidaijia.AppManager;
import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.HYOrder;
import com.taltanix.daijia.driver.haipaidaijia.mvp.orderbase.BaseOrderView;
import com.taltanix.daijia.driver.haipaidaijia.rxhttp.HaveErrSubscriberListener;
import com.taltanix.daijia.driver.haipaidaijia.rxhttp.MySubscriber;
import com.taltanix.daijia.driver.haipaidaijia.rxhttp.NoErrSubscriberListener;
import com.taltanix.daijia.driver.haipaidaijia.utils.OrderRelevantDelete;
import com.taltanix.daijia.driver.haipaidaijia.utils.TimeHelper;
import com.taltanix.daijia.driver.haipaidaijia.utils.ToastUtil;
import com.taltanix.daijia.driver.haipaidaijia.utils.Utils;
import com.taltanix.daijia.driver.haipaidaijia.view.OldMiddleWaitActivity;

import java.util.Timer;
import java.util.TimerTask;

public class HYPresenter extends HYContact.Presenter {

    /**
     * Message codes sent by the ticker task and read by the handler to pick which counter
     * advances; startTimer also takes one as its argument.
     */
    public static final int WAIT_CODE = 1;
    public static final int TRAVEL_CODE = 2;

    private Context context;
    private HYModel mModel;
    private BaseOrderView mView;
    private Handler handler;

    /**
     * 等待计时（秒）
     */
    private int waitSec;

    /**
     * 行驶计时（秒）
     */
    private int travelSec;

    /**
     * 正常计费
     */
    private Timer timer;
    /**
     * With timer, the repeating one-second ticker; onPause cancels both and startTimer replaces
     * them, so only one ticker runs at a time.
     */
    private TimerTask timerTask;

    /**
     * 作弊计费
     */
    private Timer cheatingTimer;
    /**
     * One-shot task shared by mileageAddTimer and feeAddTimer; scheduling either one cancels the
     * pending one first.
     */
    private TimerTask cheatingTimerTask;

    /*通用变量*/
    private long orderId;
    private String employToken;
    private DynamicOrder dynamicOrder;
    private HYOrder hyOrder;

    /**
     * Must be called before any action, because mModel and mView stay null until then; the start
     * call that follows does nothing here.
     */
    public void setMV(HYModel model, BaseOrderView view) {
        this.mModel = model;
        this.mView = view;
        start();
    }

    public HYPresenter(Context context, long orderId) {
        this.context = context;
        this.orderId = orderId;
        this.employToken = DriverApp.getInstance().getDriverInfo().employToken;
        this.dynamicOrder = DynamicOrder.findByIDAndType(orderId, HUOYUN);
        this.hyOrder = HYOrder.findByID(orderId);

        // The Handler(Callback) constructor binds to the constructing thread's Looper, so the
        // counters are only changed on that thread even though the Timer fires on its own thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case HYPresenter.WAIT_CODE:
                        // Example: if startTimer seeded waitSec with 45, the fifteenth tick
                        // reaches 60, the stored wait time is recomputed, the view refreshed and
                        // the count restarts at 0.
                        waitSec++;
                        if (waitSec == 60) {
                            TimeHelper.calcWaitTime(dynamicOrder, false);
                            mView.waitingChange();
                            waitSec = 0;
                        }
                        // Only OldMiddleWaitActivity receives the per-second count; other views
                        // see changes once a minute.
                        if (mView instanceof OldMiddleWaitActivity) {
                            mView.sendWaitSec(waitSec);
                        }
                        break;
                    case HYPresenter.TRAVEL_CODE:
                        travelSec++;
                        if (travelSec == 60) {
                            TimeHelper.calcDriveTime(dynamicOrder, false);
                            mView.travelingChange();
                            travelSec = 0;
                        }
                        break;
                }
                // Returning true marks every message as handled, including unknown codes.
                return true;
            }
        });
    }


    @Override
    public void acceptOrder() {
        mRxManager.add(mModel.requestAcceptOrder(orderId, employToken)
                .subscribe(new MySubscriber<Object>(context, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object s) {
                        // The record is re-read from storage before subStatus 0 is set and saved,
                        // so the change builds on the stored state.
                        dynamicOrder = DynamicOrder.findByIDAndType(orderId, HUOYUN);
                        dynamicOrder.subStatus = 0;
                        dynamicOrder.updateSubstatus();
                        mView.showToAppointBtn();
                    }
                })));
    }

    @Override
    public void refuseOrder(String refuseCause) {
        mRxManager.add(mModel.requestRefuseOrder(orderId, employToken, refuseCause)
                .subscribe(new MySubscriber<Object>(context, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object s) {
                        // 拒掉的订单不再是手中订单
                        OrderRelevantDelete.delete(orderId, HUOYUN);
                        AppManager.getAppManager().finishAllOrderActivity();
                        mView.showBaseInfo();
                    }
                })));
    }

    @Override
    public void goToAppoint() {
        // Purely local: no server request, only subStatus 1 is stored and the view switched.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, HUOYUN);
        dynamicOrder.subStatus = 1;
        dynamicOrder.updateSubstatus();
        mView.showToAppointLayout();
    }

    @Override
    public void arriveAppoint() {
        mRxManager.add(mModel.requestArriveAppoint(orderId, employToken)
                .subscribe(new MySubscriber<Object>(context, true, true, new HaveErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object t) {
                        arrivePointSuc();
                    }

                    @Override
                    public void onError(int code) {
                        // Error code -10 triggers a full resync from the server; other codes get
                        // no further handling here.
                        if (code == -10) {
                            syncOrderInfo(orderId);
                        }
                    }
                })));
    }

    @Override
    protected void arrivePointSuc() {
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, HUOYUN);
        dynamicOrder.subStatus = 7;
        dynamicOrder.updateSubstatus();
        mView.showRunOrWaitLayout();
    }

    @Override
    public void runBeforeDrive() {
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, HUOYUN);
        // When checkGps returns false the start request is not sent and nothing changes.
        if (Utils.checkGps(context)) {
            //提交等待时长
            mRxManager.add(mModel.requestStartDrive(orderId, employToken, dynamicOrder.waitedTime)
                    .subscribe(new MySubscriber<Object>(context, true, true, new HaveErrSubscriberListener<Object>() {
                        @Override
                        public void onNext(Object s) {
                            if (Utils.canVoice()) {
                                DriverApp.getInstance().syntheticVoice("开始服务");
                            }
                            firstOutSuc();
                        }

                        @Override
                        public void onError(int code) {
                            if (code == -10) {
                                syncOrderInfo(orderId);
                            }
                        }
                    })));
        }
    }

    @Override
    protected void firstOutSuc() {
        // calcWaitTime with true runs before the travel timestamp is recorded, then subStatus 3 is
        // saved and the travel ticker started.
        dynamicOrder = TimeHelper.calcWaitTime(dynamicOrder, true);
        dynamicOrder.travelTimeStamp = System.currentTimeMillis();
        dynamicOrder.updateTravelTimestamp();
        dynamicOrder.subStatus = 3;
        dynamicOrder.updateSubstatus();
        drive_changeUi_startTimer_calcMoney();
    }

    @Override
    public void runBeforeWait() {
        // hyOrder.time is compared with the current epoch milliseconds; before that moment waiting
        // is refused with a toast.
        if (System.currentTimeMillis() < hyOrder.time) {
            ToastUtil.showMessage(context, context.getString(R.string.not_time_cant_wait));
        } else {
            firstWaitSuc();
        }
    }

    @Override
    protected void firstWaitSuc() {
        // Mirrors firstOutSuc: drive time is recomputed with true, the wait timestamp recorded,
        // subStatus 2 saved, then the wait ticker started.
        dynamicOrder = TimeHelper.calcDriveTime(dynamicOrder, true);
        dynamicOrder.waitTimeStamp = System.currentTimeMillis();
        dynamicOrder.updateWaitTimestamp();
        dynamicOrder.subStatus = 2;
        dynamicOrder.updateSubstatus();
        wait_changeUi_startTimer_calcMoney();
    }

    @Override
    public void middleWait(boolean isNeedStartTime) {
        // Drive time is recomputed only when isNeedStartTime is true; otherwise subStatus 5 is
        // saved and the wait ticker restarted from the stored values.
        if (isNeedStartTime) {
            dynamicOrder = TimeHelper.calcDriveTime(dynamicOrder, isNeedStartTime);
        }
        dynamicOrder.subStatus = 5;
        dynamicOrder.updateSubstatus();
        wait_changeUi_startTimer_calcMoney();
    }

    @Override
    public void middleStart(boolean isNeedStartTime) {
        // Same pattern as middleWait, recomputing wait time before switching to subStatus 3 and
        // the travel ticker.
        if (isNeedStartTime) {
            dynamicOrder = TimeHelper.calcWaitTime(dynamicOrder, isNeedStartTime);
        }
        dynamicOrder.subStatus = 3;
        dynamicOrder.updateSubstatus();
        drive_changeUi_startTimer_calcMoney();
    }

    @Override
    public void toSettle() {

    }

    @Override
    public void changeEnd(String toPlace, double toLat, double toLng) {
        // Only the local record is changed through updateEndAddr; no server request is made.
        hyOrder.endLat = toLat;
        hyOrder.endLng = toLng;
        hyOrder.toPlace = toPlace;
        hyOrder.updateEndAddr();
        mView.changeEndSuc();
    }

    @Override
    public void arriveJingPoint(long wayPointId) {
        // The view is told of the waypoint arrival only after the server accepts it.
        mRxManager.add(mModel.requestReach(orderId, wayPointId)
                .subscribe(new MySubscriber<Object>(context, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.arriveJingSuc();
                    }
                })));
    }

    @Override
    public void start() {

    }

    @Override
    public void onPause() {
        // A cancelled Timer cannot be scheduled again, which is why startTimer always creates new
        // ones after calling this.
        if (timer != null && timerTask != null) {
            timer.cancel();
            timerTask.cancel();
        }
    }

    @Override
    protected void syncOrderInfo(final long orderId) {
        ToastUtil.showMessage(context, context.getString(R.string.start_sync_order));
        // The fetched order replaces the stored one: the old row is deleted by id before the new
        // one is saved.
        mRxManager.add(mModel.requestFindOne(orderId)
                .subscribe(new MySubscriber<HYOrder>(context, true, true, new NoErrSubscriberListener<HYOrder>() {
                    @Override
                    public void onNext(HYOrder hyOrder) {
                        HYOrder.deleteById(orderId);
                        hyOrder.saveOrder();
                        // Server status 3 replays arrivePointSuc and status 4 replays firstOutSuc;
                        // other statuses are only saved, and nothing is replayed without a local
                        // dynamic record.
                        if (dynamicOrder != null) {
                            if (hyOrder.status == 3) {
                                arrivePointSuc();
                            } else if (hyOrder.status == 4) {
                                firstOutSuc();
                            }
                        }
                    }
                })));
    }

    @Override
    public void mileageAddTimer() {
        // Any pending one-shot is cancelled, then showMileageTop runs once, 500 ms later, on the
        // Timer's thread.
        if (cheatingTimer != null || cheatingTimerTask != null) {
            cheatingTimer.cancel();
            cheatingTimerTask.cancel();
        }
        cheatingTimer = new Timer();
        cheatingTimerTask = new TimerTask() {
            @Override
            public void run() {
                mView.showMileageTop();
            }
        };
        cheatingTimer.schedule(cheatingTimerTask, 500);
    }

    @Override
    public void feeAddTimer() {
        // Same as mileageAddTimer but ends in showFeeTop; both share the same one-shot fields.
        if (cheatingTimer != null || cheatingTimerTask != null) {
            cheatingTimer.cancel();
            cheatingTimerTask.cancel();
        }
        cheatingTimer = new Timer();
        cheatingTimerTask = new TimerTask() {
            @Override
            public void run() {
                mView.showFeeTop();
            }
        };
        cheatingTimer.schedule(cheatingTimerTask, 500);
    }

    /**
     * Stops the running ticker, reloads the record, seeds the matching counter from
     * adjustRemainingWait or adjustRemainingTravel, then schedules a tick after 1000 ms and every
     * 1000 ms after that; the task only posts the code, so counting happens in the handler.
     */
    void startTimer(final int code) {
        onPause();
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, HUOYUN);
        if (code == WAIT_CODE) {
            dynamicOrder = TimeHelper.calcWaitTime(dynamicOrder, false);
            waitSec = dynamicOrder.adjustRemainingWait;
        } else if (code == TRAVEL_CODE) {
            dynamicOrder = TimeHelper.calcDriveTime(dynamicOrder, false);
            travelSec = dynamicOrder.adjustRemainingTravel;
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(code);
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }

    @Override
    public void drive_changeUi_startTimer_calcMoney() {
        // The ticker starts first so travelingChange sees the record recomputed by startTimer.
        startTimer(TRAVEL_CODE);
        mView.travelingChange();
        mView.showTaxiLayout();
    }

    @Override
    public void wait_changeUi_startTimer_calcMoney() {
        startTimer(WAIT_CODE);
        mView.waitingChange();
        mView.showWaitLayout();
    }

    /**
     * Yields 0 whenever parsing fails, e.g. "12" gives 12 while "", "abc" or a null field all give
     * 0.
     */
    int getChangedNo(EditText editText) {
        int changedNo = 0;
        try {
            changedNo = Integer.parseInt(editText.getText().toString());
        } catch (Exception e) {
        }
        return changedNo;
    }


}
