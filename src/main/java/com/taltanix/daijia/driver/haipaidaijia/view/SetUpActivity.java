/*
 * Settings screen. Two checkboxes mirror boolean preferences, one for voice announcements and one
 * for the forced-landscape fare meter, and each change is written straight back. A logout button
 * takes the driver offline on the server. Only when that call reaches onData does the screen clear
 * the local login flag, stop the timing service, refresh the widget, close the open activities and
 * open the login screen.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.gson.JsonElement;
import com.taltanix.daijia.driver.haipaidaijia.App;
import com.taltanix.daijia.driver.haipaidaijia.AppManager;
import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.http.ApiService;
import com.taltanix.daijia.driver.haipaidaijia.service.TimeKeepingService;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtils;

/**
 * 设置：语音播报（voice）、横屏计价器（OrderBaseActivity.FORCE_LAND）；退出登录：在服务器上下线，本地标为未登录，回到登录界面
 */
public class SetUpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up);
        setStateBar();
        // The default (true for voice, false for landscape) applies only until the listener has
        // stored a value for the key.
        bindSwitch(R.id.setup_voice, "voice", true);
        bindSwitch(R.id.setup_force_land, OrderBaseActivity.FORCE_LAND, false);
        findViewById(R.id.setup_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    /**
     * 开关显示配置中key的值，改动时存回配置
     */
    private void bindSwitch(int id, final String key, boolean defValue) {
        CheckBox checkBox = (CheckBox) findViewById(id);
        // The stored value is read before the listener is attached, so this first setChecked does
        // not write anything back.
        checkBox.setChecked(App.me().getSharedPreferences().getBoolean(key, defValue));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle is saved at once with apply(), so there is no separate save step.
                App.me().getSharedPreferences().edit().putBoolean(key, isChecked).apply();
            }
        });
    }

    private void logout() {
        showLoading(false);
        RetrofitUtils.createApi(ApiService.class).offline(DriverApp.getInstance().getDriverInfo().employToken)
                .enqueue(new BodyCallback(this) {
                    @Override
                    void onData(JsonElement data) {
                        // Local state is cleared before the screens close. The login flag goes
                        // false and the timing service gets its stop action.
                        App.me().getSharedPreferences().edit().putBoolean("isLogin", false).apply();
                        startService(new Intent(SetUpActivity.this, TimeKeepingService.class)
                                .setAction(TimeKeepingService.STOP_JISHI));
                        DriverApp.getInstance().sendAppWidgetBroadcast();
                        // All tracked activities are finished first and the login screen is
                        // started afterwards from this activity's context, so the new screen is
                        // not among those finished.
                        AppManager.getAppManager().finishAllActivity();
                        startActivity(new Intent(SetUpActivity.this, LoginActivity.class));
                    }
                });
    }
}
