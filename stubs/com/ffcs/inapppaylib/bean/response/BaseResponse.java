/*
 * Stand-in for the ffcs in-app payment SDK's BaseResponse (billing, not available here): the
 * code and message of a payment reply.
 */
package com.ffcs.inapppaylib.bean.response;

public class BaseResponse {
    private String res_code;
    private String res_message;

    public String getRes_code() {
        return res_code;
    }

    public String getRes_message() {
        return res_message;
    }
}
