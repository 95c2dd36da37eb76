/*
 * Stand-in for the Getui push SDK's PushManager (the SDK is not served by any registry here).
 * It keeps whether push is turned on; no push messages arrive through it.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();
    private boolean turnedOn;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public boolean isPushTurnedOn(Context context) {
        return turnedOn;
    }

    public void turnOnPush(Context context) {
        turnedOn = true;
    }
}
