/*
 * Shows company announcements. One request fetches up to LIMIT items, the content list replaces
 * both gongGaos and the adapter data, and an empty text appears when none are returned. Tapping an
 * item opens WebBrowserActivity with its url and title.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.adapter.GongGaoAdapter;
import com.taltanix.daijia.driver.haipaidaijia.bean.GongGao;
import com.taltanix.daijia.driver.haipaidaijia.bean.GongGaoResult;
import com.taltanix.daijia.driver.haipaidaijia.http.ApiService;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司公告：有链接的公告点开在浏览界面中显示
 */
public class NoticeActivity extends BaseActivity {

    /**
     * Only page 1 with up to 100 announcements is requested.
     */
    private static final int LIMIT = 100;

    /**
     * Replaced when the list loads. The click listener looks items up here by position, so it must
     * hold the same list the adapter shows.
     */
    private List<GongGao> gongGaos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        setStateBar();
        final TextView emptyText = (TextView) findViewById(R.id.gonggao_empty);
        RecyclerView list = (RecyclerView) findViewById(R.id.gonggao_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        final GongGaoAdapter adapter = new GongGaoAdapter(this);
        adapter.setOnMessageClickListener(new GongGaoAdapter.OnMessageClickListener() {
            @Override
            public void onMessageClick(View view, int position) {
                GongGao gongGao = gongGaos.get(position);
                Intent intent = new Intent(NoticeActivity.this, WebBrowserActivity.class);
                // Every tapped item opens the browser screen with its url and title passed as
                // extras.
                intent.putExtra("url", gongGao.url);
                intent.putExtra("title", gongGao.title);
                startActivity(intent);
            }
        });
        list.setAdapter(adapter);
        showLoading(true);
        RetrofitUtils.createApi(ApiService.class).queryGongGao(DriverApp.getInstance().getDriverInfo().employToken, 1, LIMIT)
                .enqueue(new BodyCallback(this) {
                    @Override
                    void onData(JsonElement data) {
                        // Here the list sits directly under content in the response data.
                        gongGaos = new Gson().fromJson(data, GongGaoResult.class).content;
                        adapter.setNotices(gongGaos);
                        emptyText.setVisibility(gongGaos.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
