/*
 * Adapts an Rx Subscriber to the app's listeners. It can show a progress dialog when the
 * subscription starts and hides it on completion or error. Successful items go to the listener. On
 * error it shows a toast for the failure code and, if the listener also implements
 * HaveErrSubscriberListener, passes that code on.
 */
package com.taltanix.daijia.driver.haipaidaijia.rxhttp;

import android.content.Context;
import android.content.DialogInterface;

import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.ToastUtil;
import com.taltanix.daijia.driver.haipaidaijia.widget.ProgressHUD;

import rx.Subscriber;

/**
 * 请求期间显示加载框，成功交给监听，失败提示并把code交给HaveErrSubscriberListener
 */
public class MySubscriber<T> extends Subscriber<T> {

    private final Context context;
    private final boolean showLoading;
    private final boolean cancelable;
    private final NoErrSubscriberListener<T> listener;
    /**
     * Stays null when showLoading is false, which hideLoading checks for.
     */
    private ProgressHUD progressHUD;

    public MySubscriber(Context context, boolean showLoading, boolean cancelable, NoErrSubscriberListener<T> listener) {
        this.context = context;
        this.showLoading = showLoading;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if (showLoading) {
            // If the dialog is cancelable, cancelling it unsubscribes, so later results and errors
            // are no longer delivered to the listener.
            progressHUD = ProgressHUD.show(context, context.getString(R.string.wait), true, cancelable,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            unsubscribe();
                        }
                    });
        }
    }

    @Override
    public void onNext(T t) {
        // Items go straight to the listener; the dialog stays open until onCompleted or onError.
        listener.onNext(t);
    }

    @Override
    public void onCompleted() {
        hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        // Any failure other than a server code, such as a timeout or a parse failure, becomes
        // -100.
        int code = e instanceof HttpResultFunc.ApiException ? ((HttpResultFunc.ApiException) e).code : -100;
        ToastUtil.showMessage(context, RetrofitUtils.codeString(context, code));
        // Listeners that only implement NoErrSubscriberListener get the toast but no callback.
        if (listener instanceof HaveErrSubscriberListener) {
            ((HaveErrSubscriberListener<T>) listener).onError(code);
        }
    }

    private void hideLoading() {
        // The null check covers subscribers created with showLoading false.
        if (progressHUD != null && progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
    }
}
