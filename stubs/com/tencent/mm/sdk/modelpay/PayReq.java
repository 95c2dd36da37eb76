/*
 * Stand-in for the old WeChat SDK's PayReq (billing, not available here): the fields of a WeChat
 * payment request.
 */
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
