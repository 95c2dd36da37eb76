/*
 * Stand-in for UnionPay's payment control UPPayAssistEx (billing, not available here). The
 * control is not installed, so no payment screen opens and nothing is paid.
 */
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    public static final int PLUGIN_NOT_FOUND = -1;

    /** Opens the UnionPay control for the transaction number tn; here it is not found. */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
