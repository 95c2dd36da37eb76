/*
 * Keeps a static reference to the running application, set in onCreate, and opens the private
 * "config" preferences file that holds settings such as login state.
 */
package com.taltanix.daijia.driver.haipaidaijia;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * 应用基类：全局单例和应用自己的配置（SharedPreferences）。
 */
public class App extends Application {

    private static App me;

    public static App me() {
        return me;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        me = this;
    }

    public SharedPreferences getSharedPreferences() {
        return getSharedPreferences("config", MODE_PRIVATE);
    }
}
