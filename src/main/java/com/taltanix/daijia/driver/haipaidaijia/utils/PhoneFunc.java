/*
 * Checks location and Wi-Fi hardware state through the platform system services, returning false
 * when a service is unavailable.
 */
package com.taltanix.daijia.driver.haipaidaijia.utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

/**
 * 手机功能检测：GPS、WIFI
 */
public class PhoneFunc {

    /**
     * 是否有GPS模块
     */
    public static boolean hasGps(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Checks whether a GPS provider exists at all, whether or not the user has switched it on.
        return manager != null && manager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
    }

    /**
     * WIFI是否已打开
     */
    public static boolean checkWifi(Context context) {
        // The WifiManager is taken from the application context, which avoids holding an activity
        // context on older Android versions.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager != null && manager.isWifiEnabled();
    }

    /**
     * GPS是否已打开
     */
    public static boolean isGPSEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Checks whether the user has GPS switched on, as opposed to whether the phone has it.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
