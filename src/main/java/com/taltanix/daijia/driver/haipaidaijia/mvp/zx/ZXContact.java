/*
 * Defines the contract for 专线 orders: the view is the shared order view unchanged, and the model
 * adds a detail lookup to the 专车 model's requests.
 */
package com.taltanix.daijia.driver.haipaidaijia.mvp.zx;

import com.taltanix.daijia.driver.haipaidaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.haipaidaijia.mvp.orderbase.BaseOrderView;
import com.taltanix.daijia.driver.haipaidaijia.mvp.zc.ZCContact;

import rx.Observable;

/**
 * 专线订单的View和Model；流程与专车相同，Presenter见ZXPresenter
 */
public interface ZXContact {

    interface View extends BaseOrderView {

    }

    interface Model extends ZCContact.Model {
        Observable<ZXOrder> requestFindOne(long orderId);
    }
}
