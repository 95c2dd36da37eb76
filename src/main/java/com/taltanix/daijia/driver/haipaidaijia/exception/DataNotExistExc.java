/*
 * Unchecked exception whose getMessage returns the stored message; the superclass constructor is
 * not given it.
 */
package com.taltanix.daijia.driver.haipaidaijia.exception;

public class DataNotExistExc extends RuntimeException {

    private String message;
    public DataNotExistExc(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
