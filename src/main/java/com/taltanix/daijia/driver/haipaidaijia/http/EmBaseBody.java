/*
 * Response body read only for its integer code, exposed through getCode.
 */
package com.taltanix.daijia.driver.haipaidaijia.http;

/**
 * 只关心返回码的响应
 */
public class EmBaseBody {
    private int code;

    public int getCode() {
        return code;
    }
}
