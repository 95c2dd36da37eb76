/*
 * Stand-in for the Baidu location SDK's BDLocation (the SDK is not served by any registry here).
 * A plain holder of one location fix; the app's own location service fills it.
 */
package com.baidu.location;

public class BDLocation {

    private double latitude;
    private double longitude;
    private float speed;
    private double altitude;
    private float direction;
    private String street;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getSpeed() {
        return speed;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getDirection() {
        return direction;
    }

    public String getStreet() {
        return street;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }
}
