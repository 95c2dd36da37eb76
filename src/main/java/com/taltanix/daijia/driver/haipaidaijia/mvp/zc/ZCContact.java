/*
 * Declares the special-car screen contract: the view adds nothing to BaseOrderView, the model adds
 * order lookup and start-of-drive requests, and the presenter adds changing the destination.
 */
package com.taltanix.daijia.driver.haipaidaijia.mvp.zc;

import com.taltanix.daijia.driver.haipaidaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.haipaidaijia.mvp.orderbase.BaseOrderModel;
import com.taltanix.daijia.driver.haipaidaijia.mvp.orderbase.BaseOrderPresenter;
import com.taltanix.daijia.driver.haipaidaijia.mvp.orderbase.BaseOrderView;

import rx.Observable;

/**
 * 专车订单的View、Model和Presenter
 */
public interface ZCContact {

    interface View extends BaseOrderView {

    }

    interface Model extends BaseOrderModel {
        /**
         * 专线的Model也由此而来，它取回的是专线订单
         */
        Observable<? extends BaseOrder> requestFindOne(long orderId);

        /**
         * Request that moves the order into driving, given the order, driver token and waited
         * time.
         */
        Observable<Object> requestStartDrive(long orderId, String employToken, int waitedTime);
    }

    abstract class Presenter extends BaseOrderPresenter {
        /**
         * Called with the new destination name and coordinates; the presenter sends them and
         * updates the stored order on success.
         */
        public abstract void changeEnd(String toPlace, double lat, double lng);
    }
}
