/*
 * Holds a single string field, content, and has no logic of its own.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

public class Extra {
    /**
     * 自定义内容json
     */
    public String content;
}
