/*
 * Moves one DAIJIA order through its on-device stages: accept or refuse, head to the pickup,
 * arrive, wait, drive, and pause mid-trip. Server calls go through DJModel, and on success the
 * results update the local DynamicOrder subStatus and timestamps, then the BaseOrderView. A
 * one-second Timer sends WAIT_CODE or TRAVEL_CODE to a Handler, and every 60 ticks TimeHelper
 * recalculates the wait or drive time. setMV must be called before any request method, since
 * mModel and mView are null until then.
 */
package com.taltanix.daijia.driver.haipaidaijia.mvp.dj;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.taltanix.daijia.driver.haipaidaijia.AppManager;
import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.DJOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.DynamicOrder;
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

public class DJPresenter extends DJContact.Presenter {
    private Context context;
    private DJModel mModel;
    private BaseOrderView mView;
    /**
     * Repeating one-second tick for the wait or travel counter; onPause cancels it and startTimer
     * replaces it.
     */
    private Timer timer;
    private TimerTask timerTask;
    public static final int WAIT_CODE = 1;
    public static final int TRAVEL_CODE = 2;
    private Handler handler;
    /**
     * waitSec and travelSec count ticks since the last minute rollover of their clock; each resets
     * to 0 on reaching 60 and is reseeded by startTimer.
     */
    private int waitSec;
    private int travelSec;
    private String employToken;
    private long orderId;
    private DynamicOrder dynamicOrder;
    private DJOrder djOrder;
    /**
     * One-shot 500 ms timer shared by mileageAddTimer and feeAddTimer, so a call to either cancels
     * whichever display is still pending.
     */
    private Timer cheatingTimer;
    private TimerTask cheatingTimerTask;

    /**
     * Must run before any method that touches mModel or mView; it ends by calling start(), which
     * does nothing in this class.
     */
    public void setMV(DJModel model, BaseOrderView view) {
        mModel = model;
        mView = view;
        start();
    }

    /**
     * Reads the driver's employToken once and loads the stored DynamicOrder and DJOrder for
     * orderId. The Handler is bound to the calling thread's Looper, so the presenter must be built
     * on a thread that has one, such as the main thread.
     */
    public DJPresenter(Context context, long orderId) {
        this.context = context;
        this.orderId = orderId;
        employToken = DriverApp.getInstance().getDriverInfo().employToken;
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, DAIJIA);
        djOrder = DJOrder.findByID(orderId);
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Runs once per tick on the Handler's thread. Example: from waitSec 58, two ticks
                // reach 60, which triggers calcWaitTime and waitingChange and resets the counter
                // to 0.
                switch (msg.what) {
                    case WAIT_CODE:
                        waitSec++;
                        if (waitSec == 60) {
                            TimeHelper.calcWaitTime(dynamicOrder,false);
                            mView.waitingChange();
                            waitSec = 0;
                        }
                        // Only OldMiddleWaitActivity receives the per-second wait count; other
                        // views get only the minute updates.
                        if (mView instanceof OldMiddleWaitActivity) {
                            mView.sendWaitSec(waitSec);
                        }
                        break;
                    // The travel clock has no per-second view update, only the minute rollover.
                    case TRAVEL_CODE:
                        travelSec++;
                        if (travelSec == 60) {
                            TimeHelper.calcDriveTime(dynamicOrder,false);
                            mView.travelingChange();
                            travelSec = 0;
                        }
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void acceptOrder() {
        mRxManager.add(mModel.requestAcceptOrder(orderId, employToken)
                .subscribe(new MySubscriber(context,
                        true, true,
                        new NoErrSubscriberListener() {
                            @Override
                            public void onNext(Object result) {
                                dynamicOrder = DynamicOrder.findByIDAndType(orderId, DAIJIA);
                                dynamicOrder.subStatus = 0;
                                dynamicOrder.updateSubstatus();
                                mView.showToAppointBtn();
                            }
                        })));
    }

    @Override
    public void refuseOrder(String cause) {
        mRxManager.add(mModel.requestRefuseOrder(orderId, employToken, cause)
                .subscribe(new MySubscriber(context,
                        true, true,
                        new NoErrSubscriberListener() {
                            @Override
                            public void onNext(Object result) {
                                // 拒掉的订单不再是手中订单
                                OrderRelevantDelete.delete(orderId, DAIJIA);
                                AppManager.getAppManager().finishAllOrderActivity();
                                mView.showBaseInfo();
                            }
                        })));
    }

    @Override
    public void goToAppoint() {
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, DAIJIA);
        dynamicOrder.subStatus = 1;
        dynamicOrder.updateSubstatus();
        mView.showToAppointLayout();
    }

    @Override
    public void arriveAppoint() {
        mRxManager.add(mModel.requestArriveAppoint(orderId, employToken)
                .subscribe(new MySubscriber(context,
                        true, true,
                        new HaveErrSubscriberListener() {
                            @Override
                            public void onNext(Object result) {
                                arrivePointSuc();
                            }

                            @Override
                            public void onError(int code) {
                                if (code == -10) {
                                    syncOrderInfo(orderId);
                                }
                            }
                        })));
    }

    @Override
    protected void arrivePointSuc() {
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, DAIJIA);
        dynamicOrder.subStatus = 7;
        dynamicOrder.updateSubstatus();
        mView.showRunOrWaitLayout();
    }

    @Override
    public void runBeforeDrive() {
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, DAIJIA);
        if (Utils.checkGps(context)) {
            mRxManager.add(mModel.requestStartDrive(orderId, employToken, dynamicOrder.waitedTime)
                    .subscribe(new MySubscriber(context,
                            true, true,
                            new HaveErrSubscriberListener() {
                                @Override
                                public void onNext(Object result) {
                                    // The spoken prompt plays only when Utils.canVoice allows it,
                                    // before the local state changes.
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
        dynamicOrder = TimeHelper.calcWaitTime(dynamicOrder,true);
        dynamicOrder.travelTimeStamp = System.currentTimeMillis();
        dynamicOrder.updateTravelTimestamp();
        dynamicOrder.subStatus = 3;
        dynamicOrder.updateSubstatus();
        drive_changeUi_startTimer_calcMoney();
    }

    @Override
    public void runBeforeWait() {
        if (System.currentTimeMillis() < djOrder.time) {
            ToastUtil.showMessage(context, context.getString(R.string.not_time_cant_wait));
            return;
        }
        firstWaitSuc();
    }

    @Override
    protected void firstWaitSuc() {
        dynamicOrder = TimeHelper.calcDriveTime(dynamicOrder,true);
        dynamicOrder.waitTimeStamp = System.currentTimeMillis();
        dynamicOrder.updateWaitTimestamp();
        dynamicOrder.subStatus = 2;
        dynamicOrder.updateSubstatus();
        wait_changeUi_startTimer_calcMoney();
    }

    @Override
    public void middleWait(boolean changedStatus) {
        if (changedStatus) {
            dynamicOrder = TimeHelper.calcDriveTime(dynamicOrder,changedStatus);
        }
        dynamicOrder.subStatus = 5;
        dynamicOrder.updateSubstatus();
        wait_changeUi_startTimer_calcMoney();
    }

    @Override
    public void middleStart(boolean changedStatus) {
        if (changedStatus) {
            dynamicOrder = TimeHelper.calcWaitTime(dynamicOrder,changedStatus);
        }
        dynamicOrder.subStatus = 3;
        dynamicOrder.updateSubstatus();
        drive_changeUi_startTimer_calcMoney();
    }

    @Override
    public void toSettle() {
    }

    @Override
    public void changeEnd(final String toPlace, final double lat,final double lng) {
        mRxManager.add(mModel.requestChangeEnd(orderId, employToken, toPlace, lat, lng)
                .subscribe(new MySubscriber(context,
                        true, true,
                        new NoErrSubscriberListener() {
                            @Override
                            public void onNext(Object result) {
                                djOrder.endLat = lat;
                                djOrder.endLng = lng;
                                djOrder.toPlace = toPlace;
                                djOrder.updateEndAddr();
                                mView.changeEndSuc();
                            }
                        })));
    }

    @Override
    public void start() {

    }

    @Override
    public void onPause() {
        if (timer != null && timerTask != null) {
            timer.cancel();
            timerTask.cancel();
        }
    }

    @Override
    protected void syncOrderInfo(final long orderId) {
        ToastUtil.showMessage(context, context.getString(R.string.start_sync_order));
        mRxManager.add(mModel.requestFindOne(orderId)
                .subscribe(new MySubscriber(context,
                        true, true,
                        new NoErrSubscriberListener<DJOrder>() {
                            @Override
                            public void onNext(DJOrder djOrder) {
                                DJOrder.deleteById(orderId);
                                djOrder.saveOrder();
                                DJPresenter.this.djOrder = djOrder;
                                if (dynamicOrder != null) {
                                    if (djOrder.status == 3) {
                                        //已到达
                                        arrivePointSuc();
                                    } else if (djOrder.status == 4) {
                                        firstOutSuc();
                                    }
                                }
                            }
                        })));
    }

    @Override
    public void mileageAddTimer() {
        if (cheatingTimer != null || cheatingTimerTask != null) {
            cheatingTimer.cancel();
            cheatingTimerTask.cancel();
        }
        cheatingTimer = new Timer();
        cheatingTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Shown on the thread that built the presenter, not on the timer's.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showMileageTop();
                    }
                });
            }
        };
        cheatingTimer.schedule(cheatingTimerTask,500);
    }

    @Override
    public void feeAddTimer() {
        if (cheatingTimer != null || cheatingTimerTask != null) {
            cheatingTimer.cancel();
            cheatingTimerTask.cancel();
        }
        cheatingTimer = new Timer();
        cheatingTimerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showFeeTop();
                    }
                });
            }
        };
        cheatingTimer.schedule(cheatingTimerTask,500);
    }

    /**
     * Cancels the current tick, reloads the DynamicOrder and recalculates the chosen clock, then
     * seeds its counter from adjustRemainingWait or adjustRemainingTravel. Example: a seed of 45
     * makes the first minute rollover fire after 15 ticks, then one every 60.
     */
    void startTimer(final int code) {
        onPause();
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, DAIJIA);
        if (code == WAIT_CODE) {
            dynamicOrder = TimeHelper.calcWaitTime(dynamicOrder,false);
            waitSec = dynamicOrder.adjustRemainingWait;
        } else if (code == TRAVEL_CODE) {
            dynamicOrder = TimeHelper.calcDriveTime(dynamicOrder,false);
            travelSec = dynamicOrder.adjustRemainingTravel;
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(code);
            }
        };
        // The first tick comes after one second, then one each second; the task only sends a
        // message, so the counting itself happens on the Handler's thread.
        timer.schedule(timerTask, 1000, 1000);
    }

    @Override
    public void drive_changeUi_startTimer_calcMoney() {
        startTimer(DJPresenter.TRAVEL_CODE);
        mView.travelingChange();
        mView.showTaxiLayout();
    }

    @Override
    public void wait_changeUi_startTimer_calcMoney() {
        startTimer(DJPresenter.WAIT_CODE);
        mView.waitingChange();
        mView.showWaitLayout();
    }

    /**
     * Parses the field's text as an int and falls back to 0 on any failure: '12' gives 12, while
     * '' or 'abc' give 0, the same as a real 0.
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
