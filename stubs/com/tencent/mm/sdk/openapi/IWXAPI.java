/*
 * Stand-in for the old WeChat SDK's IWXAPI (billing, not available here).
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    /** Hands a request to the WeChat app; false when it was not sent. */
    boolean sendReq(PayReq req);
}
