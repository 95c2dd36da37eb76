/*
 * Moves one special-car order from acceptance to driving on the driver's side. Each action either
 * calls the server through the model and, on success, writes the new sub-status to the local
 * DynamicOrder row and switches the view, or makes that change locally at once. Waiting and
 * driving are timed by a Timer that posts a message each second to a Handler. The Handler's
 * callback counts seconds and, every 60, recomputes the stored time and refreshes the view. A
 * server error -10 triggers syncOrderInfo, which replaces the local order with the server's and
 * jumps to the matching stage.
 */
package com.taltanix.daijia.driver.haipaidaijia.mvp.zc;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.taltanix.daijia.driver.haipaidaijia.AppManager;
import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.ZCOrder;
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

/**
 * 专车订单的子状态（0 已接单，1 前往预约地，7 到达，2、5 等候，3 行驶中）和每秒的等候、行驶计时，
 * 与代驾的一样；专线（ZXPresenter）只换了订单类型和Model
 */
public class ZCPresenter extends ZCContact.Presenter {
    /**
     * Message.what values posted by the timer; they also select which counter startTimer resets.
     */
    public static final int WAIT_CODE = 1;
    public static final int TRAVEL_CODE = 2;

    private Context context;
    private ZCContact.Model mModel;
    private BaseOrderView mView;
    private Handler handler;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds counted within the current minute of waiting; wraps to 0 at 60.
     */
    private int waitSec;
    private int travelSec;
    /**
     * Single pending debounce timer shared by mileageAddTimer and feeAddTimer, so a call to either
     * cancels the other's pending prompt.
     */
    private Timer cheatingTimer;
    private TimerTask cheatingTimerTask;

    protected long orderId;
    private String orderType;
    private String employToken;
    /**
     * Local running state of the order, reloaded from the database before many status writes so
     * they start from the stored row.
     */
    private DynamicOrder dynamicOrder;
    /**
     * Order read from the local table at construction; replaced by the server copy in
     * syncOrderInfo and edited in place by changeEnd.
     */
    private BaseOrder order;

    /**
     * 先于其他方法调用，它们都要用mModel和mView
     */
    public void setMV(ZCContact.Model model, BaseOrderView view) {
        mModel = model;
        mView = view;
        start();
    }

    public ZCPresenter(Context context, long orderId) {
        // Public entry for special-car orders; the protected constructor lets a subclass pass
        // another order type.
        this(context, orderId, ZHUANCHE);
    }

    protected ZCPresenter(Context context, long orderId, String orderType) {
        this.context = context;
        this.orderId = orderId;
        this.orderType = orderType;
        // Token, running state and order are read once here, from driver info and the local
        // tables.
        employToken = DriverApp.getInstance().getDriverInfo().employToken;
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        order = BaseOrder.find(orderId, orderType);
        // The Handler takes the looper of the thread running this constructor, so the callback,
        // which touches the view, runs on that thread; the Timer thread only posts messages.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case WAIT_CODE:
                        waitSec++;
                        // E.g. resuming at 45, the 15th tick reaches 60, the stored wait time is
                        // recomputed, the view is refreshed and counting restarts at 0.
                        if (waitSec == 60) {
                            TimeHelper.calcWaitTime(dynamicOrder, false);
                            mView.waitingChange();
                            waitSec = 0;
                        }
                        // Only that activity shows a per-second wait count; other views update
                        // once a minute.
                        if (mView instanceof OldMiddleWaitActivity) {
                            mView.sendWaitSec(waitSec);
                        }
                        break;
                    case TRAVEL_CODE:
                        travelSec++;
                        // Driving mirrors waiting: one recompute and refresh per 60 ticks, with no
                        // per-second view update.
                        if (travelSec == 60) {
                            TimeHelper.calcDriveTime(dynamicOrder, false);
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
                .subscribe(new MySubscriber<Object>(context, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Runs on server success only: sub-status 0 is stored, then the view
                        // offers the go-to-appointment button.
                        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
                        dynamicOrder.subStatus = 0;
                        dynamicOrder.updateSubstatus();
                        mView.showToAppointBtn();
                    }
                })));
    }

    @Override
    public void refuseOrder(String cause) {
        mRxManager.add(mModel.requestRefuseOrder(orderId, employToken, cause)
                .subscribe(new MySubscriber<Object>(context, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // 拒掉的订单不再是手中订单
                        OrderRelevantDelete.delete(orderId, orderType);
                        // Order screens are closed before the view is told to show base info.
                        AppManager.getAppManager().finishAllOrderActivity();
                        mView.showBaseInfo();
                    }
                })));
    }

    @Override
    public void goToAppoint() {
        // Local only, no server call: stores sub-status 1 and shows the heading-to-appointment
        // layout.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        dynamicOrder.subStatus = 1;
        dynamicOrder.updateSubstatus();
        mView.showToAppointLayout();
    }

    @Override
    public void arriveAppoint() {
        mRxManager.add(mModel.requestArriveAppoint(orderId, employToken)
                .subscribe(new MySubscriber<Object>(context, true, true, new HaveErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Shared with syncOrderInfo, which calls arrivePointSuc when the server
                        // reports status 3.
                        arrivePointSuc();
                    }

                    @Override
                    public void onError(int code) {
                        // -10：本地状态与服务器不一致，取服务器的订单
                        if (code == -10) {
                            syncOrderInfo(orderId);
                        }
                    }
                })));
    }

    @Override
    protected void arrivePointSuc() {
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        dynamicOrder.subStatus = 7;
        dynamicOrder.updateSubstatus();
        mView.showRunOrWaitLayout();
    }

    @Override
    public void runBeforeDrive() {
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        // Nothing is sent when the GPS check fails.
        if (Utils.checkGps(context)) {
            mRxManager.add(mModel.requestStartDrive(orderId, employToken, dynamicOrder.waitedTime)
                    .subscribe(new MySubscriber<Object>(context, true, true, new HaveErrSubscriberListener<Object>() {
                        @Override
                        public void onNext(Object o) {
                            if (Utils.canVoice()) {
                                DriverApp.getInstance().syntheticVoice("开始服务");
                            }
                            // firstOutSuc is also reached from syncOrderInfo when the server
                            // already has the order driving.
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
        // startTimer rereads the row, so the travel timestamp and sub-status 3 must be saved
        // before drive_changeUi_startTimer_calcMoney runs.
        dynamicOrder = TimeHelper.calcWaitTime(dynamicOrder, true);
        dynamicOrder.travelTimeStamp = System.currentTimeMillis();
        dynamicOrder.updateTravelTimestamp();
        dynamicOrder.subStatus = 3;
        dynamicOrder.updateSubstatus();
        drive_changeUi_startTimer_calcMoney();
    }

    @Override
    public void runBeforeWait() {
        // 预约时间之前不能开始等候
        if (System.currentTimeMillis() < order.time) {
            // order.time is compared with System.currentTimeMillis, so it holds epoch
            // milliseconds; e.g. booked for 10:00 and pressed at 9:58, only this toast shows and
            // no status changes.
            ToastUtil.showMessage(context, context.getString(R.string.not_time_cant_wait));
            return;
        }
        firstWaitSuc();
    }

    @Override
    protected void firstWaitSuc() {
        // Mirror of firstOutSuc: drive time is recalculated, the wait start is stamped and saved,
        // and sub-status 2 is stored before the wait timer rereads the row.
        dynamicOrder = TimeHelper.calcDriveTime(dynamicOrder, true);
        dynamicOrder.waitTimeStamp = System.currentTimeMillis();
        dynamicOrder.updateWaitTimestamp();
        dynamicOrder.subStatus = 2;
        dynamicOrder.updateSubstatus();
        wait_changeUi_startTimer_calcMoney();
    }

    @Override
    public void middleWait(boolean changedStatus) {
        // Drive time is recalculated only when changedStatus is true; with false, only sub-status
        // 5 is stored and the wait timer restarted.
        if (changedStatus) {
            dynamicOrder = TimeHelper.calcDriveTime(dynamicOrder, changedStatus);
        }
        dynamicOrder.subStatus = 5;
        dynamicOrder.updateSubstatus();
        wait_changeUi_startTimer_calcMoney();
    }

    @Override
    public void middleStart(boolean changedStatus) {
        // Mirror of middleWait: wait time is recalculated only when changedStatus is true, then
        // sub-status 3 is stored and the travel timer restarted.
        if (changedStatus) {
            dynamicOrder = TimeHelper.calcWaitTime(dynamicOrder, changedStatus);
        }
        dynamicOrder.subStatus = 3;
        dynamicOrder.updateSubstatus();
        drive_changeUi_startTimer_calcMoney();
    }

    @Override
    public void toSettle() {
    }

    @Override
    public void changeEnd(final String toPlace, final double lat, final double lng) {
        // The local order and its table are updated only after the server accepts the new end
        // point.
        mRxManager.add(mModel.requestChangeEnd(orderId, employToken, toPlace, lat, lng)
                .subscribe(new MySubscriber<Object>(context, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        order.endLat = lat;
                        order.endLng = lng;
                        order.toPlace = toPlace;
                        updateEndAddr(order);
                        mView.changeEndSuc();
                    }
                })));
    }

    /**
     * Casts to ZCOrder, so a subclass whose order is of another type must override this and
     * replaceOrder.
     */
    protected void updateEndAddr(BaseOrder order) {
        ((ZCOrder) order).updateEndAddr();
    }

    /**
     * 用服务器的订单换下本地的
     */
    protected void replaceOrder(BaseOrder order) {
        // Delete first because saveOrder only inserts; without it the table would hold two rows
        // for the order.
        ZCOrder.deleteById(orderId);
        ((ZCOrder) order).saveOrder();
    }

    @Override
    public void start() {

    }

    @Override
    public void onPause() {
        // Cancels the running second timer; startTimer calls this first, so only one of the wait
        // and travel timers ticks at a time, and the counters keep their values.
        if (timer != null && timerTask != null) {
            timer.cancel();
            timerTask.cancel();
        }
    }

    @Override
    protected void syncOrderInfo(final long orderId) {
        ToastUtil.showMessage(context, context.getString(R.string.start_sync_order));
        mRxManager.add(mModel.requestFindOne(orderId)
                .subscribe(new MySubscriber<BaseOrder>(context, true, true, new NoErrSubscriberListener<BaseOrder>() {
                    @Override
                    public void onNext(BaseOrder found) {
                        replaceOrder(found);
                        order = found;
                        // Without local running state the server order is stored but no stage
                        // change is attempted; server statuses other than 3 and 4 also store the
                        // order without a stage change.
                        if (dynamicOrder != null) {
                            // 服务器状态3为已到达，4为行驶中
                            if (found.status == 3) {
                                arrivePointSuc();
                            } else if (found.status == 4) {
                                firstOutSuc();
                            }
                        }
                    }
                })));
    }

    @Override
    public void mileageAddTimer() {
        cheatingTimer(new TimerTask() {
            @Override
            public void run() {
                mView.showMileageTop();
            }
        });
    }

    @Override
    public void feeAddTimer() {
        cheatingTimer(new TimerTask() {
            @Override
            public void run() {
                mView.showFeeTop();
            }
        });
    }

    /**
     * 连续调用时只在最后一次之后500毫秒提示一次
     */
    private void cheatingTimer(TimerTask task) {
        // E.g. calls at 0 ms and 300 ms: the first task is cancelled, and the only prompt appears
        // at 800 ms.
        if (cheatingTimer != null) {
            cheatingTimer.cancel();
            cheatingTimerTask.cancel();
        }
        // A cancelled Timer cannot take new tasks, so each call makes a fresh one.
        cheatingTimer = new Timer();
        cheatingTimerTask = task;
        cheatingTimer.schedule(cheatingTimerTask, 500);
    }

    /**
     * Restarts the second timer for the given code after stopping any running one; the counter
     * resumes from adjustRemainingWait or adjustRemainingTravel as set by TimeHelper, not from 0.
     */
    void startTimer(final int code) {
        onPause();
        // Rereads the row so the timestamps and sub-status saved just before are used.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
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
        // First tick comes after one second, then one every second; each tick only posts a
        // message, and the handler does the counting.
        timer.schedule(timerTask, 1000, 1000);
    }

    @Override
    public void drive_changeUi_startTimer_calcMoney() {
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
}
