package com.taltanix.daijia.driver.haipaidaijia.mvp.orderbase;

import com.taltanix.daijia.driver.haipaidaijia.mvp.BasePresenter;

/**
 * 与订单相关的Presenter层的基类
 */
public abstract class BaseOrderPresenter extends BasePresenter {

    public static final String DAIJIA = "daijia";
    public static final String HUOYUN = "freight";
    public static final String PAOTUI = "errand";
    public static final String ZHUANCHE = "zhuanche";
    public static final String ZHUANXIAN = "zhuanxian";

    public abstract void acceptOrder();

    protected abstract void syncOrderInfo(long orderId);

    public abstract void refuseOrder(String cause);

    public abstract void goToAppoint();

    public abstract void arriveAppoint();

    protected abstract void arrivePointSuc();

    public abstract void runBeforeDrive();

    protected abstract void firstOutSuc();

    public abstract void runBeforeWait();

    protected abstract void firstWaitSuc();

    public abstract void middleWait(boolean changedStatus);

    public abstract void middleStart(boolean changedStatus);

    public abstract void wait_changeUi_startTimer_calcMoney();

    public abstract void drive_changeUi_startTimer_calcMoney();

    public abstract void mileageAddTimer();

    public abstract void feeAddTimer();

    public abstract void toSettle();

}
