/*
 * Holds a name and employToken with getters only; toString prints both as Data{name='…',
 * employToken='…'}.
 */
package com.taltanix.daijia.driver.haipaidaijia.http;

public class Data {
    private String name;
    private String employToken;

    public String getName() {
        return name;
    }

    public String getEmployToken() {
        return employToken;
    }

    @Override
    public String toString() {
        return "Data{" +
                "name='" + name + '\'' +
                ", employToken='" + employToken + '\'' +
                '}';
    }
}
