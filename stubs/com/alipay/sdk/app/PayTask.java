/*
 * Stand-in for the Alipay SDK's PayTask (billing, not available here). Nothing is paid: pay()
 * answers as the SDK does when the user leaves the payment, status 6001.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocks like the SDK (call it off the main thread) and gives the result string. */
    public String pay(String orderInfo, boolean showPayLoading) {
        // Fixed answer, returned at once; orderInfo is ignored.
        return "resultStatus={6001};result={};memo={操作已经取消。}";
    }
}
