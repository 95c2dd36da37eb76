/*
 * Holds a single latitude and longitude pair as plain doubles.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

public class PlaceLoc {

    public double lat;

    public double lng;

}
