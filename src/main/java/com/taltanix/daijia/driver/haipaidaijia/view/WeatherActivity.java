/*
 * Opens the weather page in the shared web-page screen by putting its URL and title into the
 * launching intent.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.os.Bundle;

import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.adapter.GridAdapter;

/**
 * 天气预报：天气页面（地址和菜单的其他页面地址放在一起）
 */
public class WeatherActivity extends WebBrowserActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras must be set before super.onCreate, because WebBrowserActivity.onCreate reads
        // them from the intent there.
        getIntent().putExtra("url", GridAdapter.weatherUrl).putExtra("title", getString(R.string.more_weather));
        super.onCreate(savedInstanceState);
    }
}
