/*
 * Groups the View, Model and Presenter contracts for the daijia order screen, each extending the
 * shared order base. The model adds fetching one order and starting the drive with the waited
 * time; the presenter adds changing the destination.
 */
package com.taltanix.daijia.driver.haipaidaijia.mvp.dj;

import com.taltanix.daijia.driver.haipaidaijia.bean.DJOrder;
import com.taltanix.daijia.driver.haipaidaijia.mvp.orderbase.BaseOrderModel;
import com.taltanix.daijia.driver.haipaidaijia.mvp.orderbase.BaseOrderPresenter;
import com.taltanix.daijia.driver.haipaidaijia.mvp.orderbase.BaseOrderView;

import rx.Observable;

public interface DJContact {

    interface View extends BaseOrderView {

    }

    interface Model extends BaseOrderModel {
        Observable<DJOrder> requestFindOne(long orderId);

        Observable<Object>  requestStartDrive(long orderId, String employToken,int waitedTime);

    }

    abstract class Presenter extends BaseOrderPresenter {
        public abstract void changeEnd(String toPlace, double lat, double lng);
    }


}
