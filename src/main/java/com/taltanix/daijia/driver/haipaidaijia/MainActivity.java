/*
 * Serves as the launch and home screen. onCreate first sends anyone not logged in, or any launch
 * with flag 2, to the login screen and finishes itself before any layout is set. Otherwise it
 * builds the home layout, wires the work, detail, withdraw, recharge and makeup buttons to their
 * screens, and fills the menu grid from the MENU string ids. The flag extra then opens one more
 * screen on top of home: 1 order makeup, 3 nearby drivers, 4 the work screen.
 */
package com.taltanix.daijia.driver.haipaidaijia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.taltanix.daijia.driver.haipaidaijia.adapter.GridAdapter;
import com.taltanix.daijia.driver.haipaidaijia.view.ApplyTixian;
import com.taltanix.daijia.driver.haipaidaijia.view.BaseActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.DetailActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.LoginActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.NearDriverActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.OrderMakeUpActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.PayCentreActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.WorkActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动界面和首页（上班按钮和菜单）。未登录时去登录；桌面小部件的flag：1 补单，2 登录，3 附近司机，4 上班界面。
 */
public class MainActivity extends BaseActivity {

    /**
     * 菜单的各项
     */
    private static final int[] MENU = {R.string.more_message, R.string.more_operation, R.string.more_fees,
            R.string.more_help, R.string.more_flow, R.string.more_contact2, R.string.more_weather, R.string.more_toilet,
            R.string.notice_title, R.string.more_setting, R.string.near_driver, R.string.cus_calc};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is absent, so a normal launch opens no extra screen.
        int flag = getIntent().getIntExtra("flag", 0);
        boolean isLogin = App.me().getSharedPreferences().getBoolean("isLogin", false);
        // Finishing here keeps this unbuilt screen off the back stack, and the return skips the
        // layout and listeners below.
        if (!isLogin || flag == 2) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        setStateBar();
        findViewById(R.id.home_work).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, WorkActivity.class));
            }
        });
        findViewById(R.id.home_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, DetailActivity.class));
            }
        });
        findViewById(R.id.home_tixian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ApplyTixian.class));
            }
        });
        findViewById(R.id.home_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PayCentreActivity.class));
            }
        });
        GridAdapter gridAdapter = new GridAdapter(this);
        ((GridView) findViewById(R.id.home_grid)).setAdapter(gridAdapter);
        // Resolves each string id in MENU order, so the grid items appear in the same order as the
        // array.
        List<String> menu = new ArrayList<>();
        for (int label : MENU) {
            menu.add(getString(label));
        }
        gridAdapter.setStringList(menu);
        // One int is read, so at most one of flags 1, 3 and 4 applies; that screen opens over
        // home, so going back lands here.
        if (flag == 4) {
            startActivity(new Intent(this, WorkActivity.class));
        }
        findViewById(R.id.home_makeup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, OrderMakeUpActivity.class));
            }
        });
        if (flag == 1) {
            startActivity(new Intent(this, OrderMakeUpActivity.class));
        }
        if (flag == 3) {
            startActivity(new Intent(this, NearDriverActivity.class));
        }
    }
}
