package com.taltanix.daijia.driver.haipaidaijia.update;

/**
 * 更新过程中的错误
 */
public class UpdateError {
}
