package com.taltanix.daijia.driver.haipaidaijia.mvp.pt;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.taltanix.daijia.driver.haipaidaijia.AppManager;
import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.PTOrder;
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

public class PTPresenter extends PTContact.Presenter {

    private BaseOrderView mView;
    private PTModel mModel;

    private Context context;
    private long orderId;
    private String employToken;

    private DynamicOrder dynamicOrder;
    private PTOrder ptOrder;

    private Handler handler;
    private Timer timer;
    private TimerTask timerTask;

    private int waitSec;
    private int travelSec;

    private Timer cheatingTimer;
    private TimerTask cheatingTimerTask;

    public static final int WAIT_CODE = 1;
    public static final int TRAVEL_CODE = 2;

    public void setMV(PTModel model, BaseOrderView view) {
        this.mModel = model;
        this.mView = view;
        start();
    }

    public PTPresenter(Context context, long orderId) {
        this.context = context;
        this.orderId = orderId;
        this.employToken = DriverApp.getInstance().getDriverInfo().employToken;

        this.dynamicOrder = DynamicOrder.findByIDAndType(orderId, PAOTUI);
        this.ptOrder = PTOrder.findByID(orderId);

        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case WAIT_CODE:
                        waitSec++;
                        if (waitSec == 60) {
                            TimeHelper.calcWaitTime(dynamicOrder, false);
                            mView.waitingChange();
                            waitSec = 0;
                        }
                        if (mView instanceof OldMiddleWaitActivity) {
                            mView.sendWaitSec(waitSec);
                        }
                        break;
                    case TRAVEL_CODE:
                        travelSec++;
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
        mRxManager.add(mModel
                .requestAcceptOrder(orderId, employToken)
                .subscribe(new MySubscriber(context, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        dynamicOrder = DynamicOrder.findByIDAndType(orderId, PAOTUI);
                        dynamicOrder.subStatus = 0;
                        dynamicOrder.updateSubstatus();
                        mView.showToAppointBtn();
                    }
                })));
    }

    @Override
    public void refuseOrder(String cause) {
        mRxManager.add(mModel
                .requestRefuseOrder(orderId, employToken, cause)
                .subscribe(new MySubscriber(context, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // 拒掉的订单不再是手中订单
                        OrderRelevantDelete.delete(orderId, PAOTUI);
                        AppManager.getAppManager().finishAllOrderActivity();
                    }
                })));
    }

    @Override
    public void goToAppoint() {
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, PAOTUI);
        dynamicOrder.subStatus = 1;
        dynamicOrder.updateSubstatus();
        mView.showToAppointLayout();
    }

    @Override
    public void arriveAppoint() {
        arrivePointSuc();
    }

    @Override
    protected void arrivePointSuc() {
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, PAOTUI);
        dynamicOrder.subStatus = 7;
        dynamicOrder.updateSubstatus();
        mView.showRunOrWaitLayout();
    }

    @Override
    public void runBeforeDrive() {
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, PAOTUI);
        if (Utils.checkGps(context)) {
            mRxManager.add(mModel
                    .requestStartDrive(orderId, employToken, dynamicOrder.waitedTime)
                    .subscribe(new MySubscriber(context, true, true, new HaveErrSubscriberListener<Object>() {
                        @Override
                        public void onNext(Object o) {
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
        dynamicOrder = TimeHelper.calcWaitTime(dynamicOrder, true);
        dynamicOrder.travelTimeStamp = System.currentTimeMillis();
        dynamicOrder.updateTravelTimestamp();
        dynamicOrder.subStatus = 3;
        dynamicOrder.updateSubstatus();
        drive_changeUi_startTimer_calcMoney();
    }

    @Override
    public void runBeforeWait() {
        if (System.currentTimeMillis() < ptOrder.time) {
            ToastUtil.showMessage(context, context.getString(R.string.not_time_cant_wait));
        } else {
            firstWaitSuc();
        }
    }

    @Override
    protected void firstWaitSuc() {
        dynamicOrder = TimeHelper.calcDriveTime(dynamicOrder, true);
        dynamicOrder.waitTimeStamp = System.currentTimeMillis();
        dynamicOrder.updateWaitTimestamp();
        dynamicOrder.subStatus = 2;
        dynamicOrder.updateSubstatus();
        wait_changeUi_startTimer_calcMoney();
    }

    @Override
    public void middleWait(boolean changedStatus) {
        if (changedStatus) {
            dynamicOrder = TimeHelper.calcDriveTime(dynamicOrder, changedStatus);
        }
        dynamicOrder.subStatus = 5;
        dynamicOrder.updateSubstatus();
        wait_changeUi_startTimer_calcMoney();
    }

    @Override
    public void middleStart(boolean changedStatus) {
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
        mRxManager.add(mModel
                .requestChangeEnd(orderId, employToken, toPlace, lat, lng)
                .subscribe(new MySubscriber(context, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ptOrder.endLat = lat;
                        ptOrder.endLng = lng;
                        ptOrder.toPlace = toPlace;
                        ptOrder.updateEndAddr();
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
    public void onDestroy() {
        super.onDestroy();
        // the prompt's timer thread ends with the screen
        if (null != cheatingTimer) {
            cheatingTimer.cancel();
        }
    }

    @Override
    protected void syncOrderInfo(final long orderId) {
        ToastUtil.showMessage(context, context.getString(R.string.start_sync_order));
        mRxManager.add(mModel
                .requestFindOne(orderId)
                .subscribe(new MySubscriber(context, true, true, new NoErrSubscriberListener<PTOrder>() {
                    @Override
                    public void onNext(PTOrder pt) {
                        PTOrder.deleteById(orderId);
                        pt.saveOrder();
                        ptOrder = pt;
                        if (dynamicOrder != null && pt.status == 3) {
                            firstOutSuc();
                        }
                    }
                })));
    }

    @Override
    public void mileageAddTimer() {
        if (null != cheatingTimer || null != cheatingTimerTask) {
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
        if (null != cheatingTimer || null != cheatingTimerTask) {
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

    void startTimer(final int code) {
        onPause();
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, PAOTUI);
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

    int getChangedNo(EditText editText) {
        int changedNo = 0;
        try {
            changedNo = Integer.parseInt(editText.getText().toString());
        } catch (Exception e) {

        }
        return changedNo;
    }
}
