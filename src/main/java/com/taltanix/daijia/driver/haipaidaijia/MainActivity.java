package com.taltanix.daijia.driver.haipaidaijia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltanix.daijia.driver.haipaidaijia.view.ApplyTixian;
import com.taltanix.daijia.driver.haipaidaijia.view.BaseActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.DetailActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.LoginActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.OrderMakeUpActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.PayCentreActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.WorkActivity;

/**
 * 启动界面和首页。未登录时去登录；桌面小部件的flag：1 补单，2 登录，4 上班界面。
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int flag = getIntent().getIntExtra("flag", 0);
        boolean isLogin = App.me().getSharedPreferences().getBoolean("isLogin", false);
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
    }
}
