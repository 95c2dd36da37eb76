/*
 * Shows one web page under a title bar. Both the page and the title come from the launching
 * intent's "url" and "title" extras.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtils;

/**
 * 网页：显示extra中url的页面，标题为extra中的title
 */
public class WebBrowserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser);
        setStateBar();
        ((TextView) findViewById(R.id.web_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.web_view);
        // 页面内的链接在本界面打开
        webView.setWebViewClient(new WebViewClient());
        // The URL goes through RetrofitUtils.serverUrl first, the same call the app uses to build
        // its API and place-search URLs.
        webView.loadUrl(RetrofitUtils.serverUrl(getIntent().getStringExtra("url")));
    }
}
