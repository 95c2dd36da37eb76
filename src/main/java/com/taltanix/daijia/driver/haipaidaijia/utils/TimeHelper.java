/*
 * Advances the wait and travel clocks on a DynamicOrder and saves them. Each clock is a start
 * timestamp that moves forward by whole minutes as they are counted. A timestamp of 0 means that
 * clock is stopped. Closing one clock stops it and starts the other at the current time, so
 * waiting and driving alternate.
 */
package com.taltanix.daijia.driver.haipaidaijia.utils;

import com.taltanix.daijia.driver.haipaidaijia.bean.DynamicOrder;

/**
 * 等候和行驶计时：把本段已过的整分钟计入累计分钟数，当前这一分钟已过的秒数放在adjustRemaining*。
 * close为true时结束本段（不足一分钟的部分不计），并从现在开始另一段。
 */
public class TimeHelper {

    public static DynamicOrder calcWaitTime(DynamicOrder d, boolean close) {
        long now = System.currentTimeMillis();
        // A stopped clock adds nothing.
        if (d.waitTimeStamp > 0) {
            long elapsed = now - d.waitTimeStamp;
            d.waitedTime += (int) (elapsed / 60000);
            // Example: started 150 s ago gives +2 minutes, the stamp moves forward 120 s, and
            // adjustRemainingWait becomes 30. The next call counts on from there, so no time is
            // counted twice.
            d.waitTimeStamp += elapsed / 60000 * 60000;
            d.adjustRemainingWait = (int) (elapsed % 60000 / 1000);
        }
        if (close) {
            d.waitTimeStamp = 0;
            d.adjustRemainingWait = 0;
            // Ending the wait starts travel at the same instant.
            d.travelTimeStamp = now;
            d.updateTravelTimestamp();
        }
        d.updateWaitTimestamp();
        return d;
    }

    public static DynamicOrder calcDriveTime(DynamicOrder d, boolean close) {
        long now = System.currentTimeMillis();
        if (d.travelTimeStamp > 0) {
            long elapsed = now - d.travelTimeStamp;
            d.travelTime += (int) (elapsed / 60000);
            d.travelTimeStamp += elapsed / 60000 * 60000;
            d.adjustRemainingTravel = (int) (elapsed % 60000 / 1000);
        }
        if (close) {
            d.travelTimeStamp = 0;
            d.adjustRemainingTravel = 0;
            // Ending travel starts the wait at the same instant.
            d.waitTimeStamp = now;
            d.updateWaitTimestamp();
        }
        d.updateTravelTimestamp();
        return d;
    }
}
