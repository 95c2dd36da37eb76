/*
 * Collects subscriptions so they can be cancelled together.
 */
package com.taltanix.daijia.driver.haipaidaijia.mvp;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 管理一个Presenter的所有订阅，clear时全部取消。
 */
public class RxManager {

    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    public void add(Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    public void clear() {
        // clear unsubscribes everything added so far but, unlike unsubscribe, leaves the manager
        // usable for later add calls.
        compositeSubscription.clear();
    }
}
