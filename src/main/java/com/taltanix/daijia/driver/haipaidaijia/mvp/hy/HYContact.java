/*
 * Declares the contracts for this order flow: the model extends BaseOrderModel with lookup of one
 * order, reaching a waypoint and starting the drive, each as an Observable, and the presenter
 * extends BaseOrderPresenter with waypoint arrival and changing the end address.
 */
package com.taltanix.daijia.driver.haipaidaijia.mvp.hy;

import com.taltanix.daijia.driver.haipaidaijia.bean.HYOrder;
import com.taltanix.daijia.driver.haipaidaijia.mvp.orderbase.BaseOrderModel;
import com.taltanix.daijia.driver.haipaidaijia.mvp.orderbase.BaseOrderPresenter;
import com.taltanix.daijia.driver.haipaidaijia.mvp.orderbase.BaseOrderView;

import rx.Observable;

public interface HYContact {

    interface Model extends BaseOrderModel {

        Observable<HYOrder> requestFindOne(long orderId);

        Observable<Object> requestReach(long orderId, long waypointId);

        Observable<Object> requestStartDrive(long orderId, String employToken, int waitedTime);

    }

    interface View extends BaseOrderView {

    }

    abstract class Presenter extends BaseOrderPresenter {

        public abstract void arriveJingPoint(long wayPointId);

        public abstract void changeEnd(String toPlace, double endLat, double endLng);
    }
}
