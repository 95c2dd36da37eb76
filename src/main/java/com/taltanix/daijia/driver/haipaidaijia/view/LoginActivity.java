/*
 * Logs a driver in with phone and password, then loads company settings before opening
 * MainActivity. login validates the fields and sends the device's ANDROID_ID and model with the
 * credentials. On code 0 it stores the DriverInfo, sets driverId and isLogin in shared preferences
 * and notifies the app widget. loadSettings then always ends in toMain, whether or not settings
 * arrive. The loading indicator stays up across both requests and is hidden only on an error or in
 * toMain.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.taltanix.daijia.driver.haipaidaijia.App;
import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.MainActivity;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.haipaidaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.haipaidaijia.http.ApiService;
import com.taltanix.daijia.driver.haipaidaijia.http.NormalBody;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 司机登录：手机号和密码
 */
public class LoginActivity extends BaseActivity {

    private EditText phoneEdit;
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setStateBar();
        phoneEdit = (EditText) findViewById(R.id.login_phone);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The phone is trimmed but the password is not, so spaces around the password are sent as
        // typed.
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (phone.isEmpty()) {
            ToastUtil.showMessage(this, getString(R.string.please_input_phone));
            return;
        }
        if (password.isEmpty()) {
            ToastUtil.showMessage(this, getString(R.string.please_input_password));
            return;
        }
        showLoading(false);
        // The device's ANDROID_ID is sent to the server as udId.
        String udId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        RetrofitUtils.createApi(ApiService.class).login(udId, phone, password, "android", Build.MODEL, null, null, null)
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        NormalBody body = response.body();
                        if (body == null) {
                            onFailure(call, null);
                            return;
                        }
                        // Loading is hidden only on this error path. On success it stays visible
                        // until toMain.
                        if (body.code != 0) {
                            hideLoading();
                            ToastUtil.showMessage(LoginActivity.this, body.message);
                            return;
                        }
                        // body.data is parsed into DriverInfo and stored locally with saveOrUpdate
                        // before the preference flags are written.
                        DriverInfo driverInfo = new Gson().fromJson(body.data, DriverInfo.class);
                        driverInfo.saveOrUpdate();
                        // apply writes the preferences in the background, so the main thread is
                        // not blocked.
                        App.me().getSharedPreferences().edit()
                                .putLong("driverId", driverInfo.id)
                                .putBoolean("isLogin", true)
                                .apply();
                        DriverApp.getInstance().sendAppWidgetBroadcast();
                        loadSettings();
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        hideLoading();
                        ToastUtil.showMessage(LoginActivity.this, RetrofitUtils.codeString(LoginActivity.this, -100));
                    }
                });
    }

    /**
     * 登录后取公司的设置，存入本地后进入首页
     */
    private void loadSettings() {
        RetrofitUtils.createApi(ApiService.class).getSettings().enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                NormalBody body = response.body();
                // Settings are saved only on code 0. Any other result, or a failure, keeps the
                // previously stored settings, and login still goes on to the main screen.
                if (body != null && body.code == 0) {
                    new Gson().fromJson(body.data, SettingInfo.class).save();
                }
                toMain();
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                toMain();
            }
        });
    }

    /**
     * finish removes the login screen, so Back from MainActivity does not return to it.
     */
    private void toMain() {
        hideLoading();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
