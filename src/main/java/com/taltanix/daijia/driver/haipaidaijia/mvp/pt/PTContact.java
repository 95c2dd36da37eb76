package com.taltanix.daijia.driver.haipaidaijia.mvp.pt;

import com.taltanix.daijia.driver.haipaidaijia.bean.PTOrder;
import com.taltanix.daijia.driver.haipaidaijia.mvp.orderbase.BaseOrderModel;
import com.taltanix.daijia.driver.haipaidaijia.mvp.orderbase.BaseOrderPresenter;
import com.taltanix.daijia.driver.haipaidaijia.mvp.orderbase.BaseOrderView;

import rx.Observable;

public interface PTContact {

    interface Model extends BaseOrderModel {
        Observable<Object> requestStartDrive(long orderId, String employToken, int waitTime);

        Observable<PTOrder> requestFindOne(long orderId);
    }

    interface View extends BaseOrderView {
    }

    abstract class Presenter extends BaseOrderPresenter {
        public abstract void changeEnd(String toPlace, double lat, double lng);
    }
}
