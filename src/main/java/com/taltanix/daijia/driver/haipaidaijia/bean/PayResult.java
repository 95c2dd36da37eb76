/*
 * Parses an Alipay raw result string and keeps only its resultStatus value, leaving it empty when
 * absent.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

/**
 * 支付宝的支付结果：resultStatus={..};result={..};memo={..}
 */
public class PayResult {
    public String resultStatus = "";

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // E.g. "resultStatus={42};memo={}" gives "42"; null input or no match keeps "".
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus={") && item.endsWith("}")) {
                resultStatus = item.substring("resultStatus={".length(), item.length() - 1);
            }
        }
    }
}
