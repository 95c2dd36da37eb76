package com.taltanix.daijia.driver.haipaidaijia.mvp.orderbase;

import com.taltanix.daijia.driver.haipaidaijia.mvp.BaseView;

public interface BaseOrderView extends BaseView {

    void showBaseInfo();

    void showToAppointBtn();

    void showToAppointLayout();

    void showRunOrWaitLayout();

    void showTaxiLayout();

    void showWaitLayout();

    void sendWaitSec(int sec);

    void waitingChange();

    void travelingChange();

    void changeEndSuc();

    void arriveJingSuc();

    void showMileageTop();

    void showFeeTop();

    void initCheating();

    void expandOrCollsSubInfo(boolean expand);

}
