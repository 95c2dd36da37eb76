/*
 * Base for presenters: each one gets its own RxManager at construction and clears it in onDestroy;
 * subclasses supply start and onPause.
 */
package com.taltanix.daijia.driver.haipaidaijia.mvp;

public abstract class BasePresenter {
    protected RxManager mRxManager;

    public BasePresenter() {
        mRxManager = new RxManager();
    }

    public abstract void start();

    public abstract void onPause();

    public void onDestroy(){
        mRxManager.clear();
    }
}
