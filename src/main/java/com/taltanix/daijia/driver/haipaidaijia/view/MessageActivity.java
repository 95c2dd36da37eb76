/*
 * Lists the driver's notices. load fetches up to LIMIT notices, saves each one locally and shows
 * them. The unread line uses NoticeInfo.countNotice rather than the list in memory. Tapping a
 * notice marks it read on the server and locally if it is unread, and opens its url if it has one.
 * readAll marks the stored notices and the in-memory list read once the server agrees. The notices
 * field is shared by the click handler and all three flows.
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
import com.taltanix.daijia.driver.haipaidaijia.adapter.MessageAdapter;
import com.taltanix.daijia.driver.haipaidaijia.bean.NoticeInfo;
import com.taltanix.daijia.driver.haipaidaijia.bean.NoticeResult2;
import com.taltanix.daijia.driver.haipaidaijia.http.ApiService;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：司机的通知消息，存入本地（上班界面数其中未读的）；点一条标为已读，有链接的打开链接；
 * 也可以全部标为已读
 */
public class MessageActivity extends BaseActivity {

    private static final int LIMIT = 100;

    private ApiService api = RetrofitUtils.createApi(ApiService.class);
    private String employToken;
    private MessageAdapter adapter;
    private List<NoticeInfo> notices = new ArrayList<>();
    private TextView unreadText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setStateBar();
        employToken = DriverApp.getInstance().getDriverInfo().employToken;
        unreadText = (TextView) findViewById(R.id.message_unread);
        RecyclerView list = (RecyclerView) findViewById(R.id.message_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter(this);
        adapter.setOnMessageClickListener(new MessageAdapter.OnMessageClickListener() {
            @Override
            public void onMessageClick(View view, int position) {
                // The position indexes into notices, which is the same list last given to the
                // adapter.
                read(notices.get(position));
            }
        });
        list.setAdapter(adapter);
        findViewById(R.id.message_read_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readAll();
            }
        });
        load();
    }

    private void load() {
        showLoading(true);
        api.queryNotice(employToken, 1, LIMIT).enqueue(new BodyCallback(this) {
            @Override
            void onData(JsonElement data) {
                // The notice list sits under notice.content in the response data, and it replaces
                // the previous list.
                notices = new Gson().fromJson(data, NoticeResult2.class).notice.content;
                for (NoticeInfo notice : notices) {
                    // Each notice is saved before showing, so the count from
                    // NoticeInfo.countNotice works on the freshly loaded rows.
                    notice.saveOrUpdate();
                }
                showNotices();
            }
        });
    }

    private void showNotices() {
        adapter.setNotices(notices);
        unreadText.setText(notices.isEmpty() ? getString(R.string.no_message)
                : getString(R.string.unread_count, NoticeInfo.countNotice()));
    }

    /**
     * 未读的先在服务器标为已读；有链接的打开链接
     */
    private void read(final NoticeInfo notice) {
        // This server call shows no loading indicator, and the url opens right away without
        // waiting for it. If the call fails, the notice simply stays unread.
        if (!notice.hasRead) {
            api.readNotice(employToken, notice.id).enqueue(new BodyCallback(this) {
                @Override
                void onData(JsonElement data) {
                    // The flag changes only after the server accepts the call. The object is the
                    // one held in notices, so showNotices redraws it as read.
                    notice.hasRead = true;
                    notice.saveOrUpdate();
                    showNotices();
                }
            });
        }
        if (StringUtils.isNotBlank(notice.url)) {
            Intent intent = new Intent(this, WebBrowserActivity.class);
            intent.putExtra("url", notice.url);
            intent.putExtra("title", getString(R.string.more_message));
            startActivity(intent);
        }
    }

    private void readAll() {
        showLoading(true);
        api.readAllNotice(employToken).enqueue(new BodyCallback(this) {
            @Override
            void onData(JsonElement data) {
                // The stored rows are marked read for the local count. The in-memory list is
                // marked as well, so the adapter shows the change without a reload.
                for (NoticeInfo notice : NoticeInfo.queryAll()) {
                    notice.hasRead = true;
                    notice.update();
                }
                for (NoticeInfo notice : notices) {
                    notice.hasRead = true;
                }
                showNotices();
            }
        });
    }
}
