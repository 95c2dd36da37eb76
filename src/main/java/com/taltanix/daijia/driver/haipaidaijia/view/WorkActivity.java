package com.taltanix.daijia.driver.haipaidaijia.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.haipaidaijia.bean.NoticeInfo;
import com.taltanix.daijia.driver.haipaidaijia.http.ApiService;
import com.taltanix.daijia.driver.haipaidaijia.http.NormalBody;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 上班界面：上班、下班，无网络提示，未读通知数
 */
public class WorkActivity extends BaseActivity {

    private TextView statusText;
    private Button workBtn;
    private TextView noNetBar;
    private TextView noticeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);
        setStateBar();
        statusText = (TextView) findViewById(R.id.work_status);
        workBtn = (Button) findViewById(R.id.work_btn);
        noNetBar = (TextView) findViewById(R.id.no_net_bar);
        noticeCount = (TextView) findViewById(R.id.notice_count);
        workBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeWork();
            }
        });
        showStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshNotice();
    }

    private void showStatus() {
        boolean atWork = DriverApp.getInstance().getDriverInfo().status != 0;
        statusText.setText(atWork ? R.string.at_work : R.string.off_work);
        workBtn.setText(atWork ? R.string.go_off_work : R.string.go_to_work);
    }

    /**
     * 上班或下班，服务器确认后改本地司机状态
     */
    private void changeWork() {
        final DriverInfo driverInfo = DriverApp.getInstance().getDriverInfo();
        final boolean goOnline = driverInfo.status == 0;
        ApiService api = RetrofitUtils.createApi(ApiService.class);
        Call<NormalBody> call = goOnline ? api.online(driverInfo.employToken) : api.offline(driverInfo.employToken);
        showLoading(true);
        call.enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                hideLoading();
                NormalBody body = response.body();
                if (body == null) {
                    onFailure(call, null);
                } else if (body.code == 0) {
                    driverInfo.status = goOnline ? 1 : 0;
                    driverInfo.updateBasic();
                    showStatus();
                } else {
                    ToastUtil.showMessage(WorkActivity.this, body.message);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                hideLoading();
                ToastUtil.showMessage(WorkActivity.this, RetrofitUtils.codeString(WorkActivity.this, -100));
            }
        });
    }

    public void showNoInternet() {
        noNetBar.setVisibility(View.VISIBLE);
    }

    public void showInternetReconned() {
        noNetBar.setVisibility(View.GONE);
    }

    public void refreshNotice() {
        noticeCount.setText(getString(R.string.notice_count, NoticeInfo.countNotice()));
    }
}
