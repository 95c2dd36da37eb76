/*
 * Base Retrofit callback for calls that return a NormalBody. It hides the activity's loading
 * indicator, passes data to onData when the code is 0, and otherwise shows the server's message or
 * a network-error toast. Subclasses only implement onData.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import com.google.gson.JsonElement;
import com.taltanix.daijia.driver.haipaidaijia.http.NormalBody;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 接口回调：先收起等待框；成功（code为0）时把data交给onData，否则提示服务器的消息或网络错误
 */
abstract class BodyCallback implements Callback<NormalBody> {

    private final BaseActivity activity;

    BodyCallback(BaseActivity activity) {
        this.activity = activity;
    }

    abstract void onData(JsonElement data);

    @Override
    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
        NormalBody body = response.body();
        // A response with no parsed body is handled exactly like a network failure, which also
        // hides the loading indicator.
        if (body == null) {
            onFailure(call, null);
            return;
        }
        activity.hideLoading();
        if (body.code == 0) {
            onData(body.data);
        } else {
            ToastUtil.showMessage(activity, body.message);
        }
    }

    @Override
    public void onFailure(Call<NormalBody> call, Throwable t) {
        activity.hideLoading();
        // Every failure and every empty body passes the same fixed code, so all of them show one
        // network-error message.
        ToastUtil.showMessage(activity, RetrofitUtils.codeString(activity, -100));
    }
}
