package com.taltanix.daijia.driver.haipaidaijia.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.PlaceResult;
import com.taltanix.daijia.driver.haipaidaijia.bean.WcInfo;
import com.taltanix.daijia.driver.haipaidaijia.http.ApiService;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.StringUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.ToastUtil;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 手动选址：按输入的关键字在当前位置附近检索地点（百度地图地点检索），点一个地点返回
 * lat、lng、business（地点名）、detail（地址）。intent的hint是输入框的提示
 */
public class ManuallyLocateActivity extends BaseActivity {

    /** 检索半径（米），一个城市之内 */
    private static final int RADIUS = 50000;

    private EditText keyword;
    private TextView emptyText;
    private LinearLayout placeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manually_locate);
        setStateBar();
        keyword = (EditText) findViewById(R.id.locate_keyword);
        emptyText = (TextView) findViewById(R.id.locate_empty);
        placeList = (LinearLayout) findViewById(R.id.locate_list);
        keyword.setHint(getIntent().getStringExtra("hint"));
        findViewById(R.id.locate_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(keyword.getText().toString().trim());
            }
        });
    }

    private void search(String query) {
        BDLocation location = DriverApp.getInstance().getmLastBDLocation();
        if (StringUtils.isBlank(query)) {
            return;
        }
        if (location == null) {
            ToastUtil.showMessage(this, getString(R.string.no_location));
            return;
        }
        String url = Uri.parse(RetrofitUtils.serverUrl(WCActivity.PLACE_SEARCH_URL)).buildUpon()
                .appendQueryParameter("query", query)
                .appendQueryParameter("location", location.getLatitude() + "," + location.getLongitude())
                .appendQueryParameter("radius", String.valueOf(RADIUS))
                .appendQueryParameter("page_size", "10")
                .appendQueryParameter("output", "json")
                .appendQueryParameter("ak", WCActivity.AK)
                .build().toString();
        showLoading(true);
        RetrofitUtils.createApi(ApiService.class).getUrl(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoading();
                PlaceResult result;
                try {
                    result = new Gson().fromJson(response.body().string(), PlaceResult.class);
                } catch (IOException | RuntimeException e) {
                    onFailure(call, e);
                    return;
                }
                if (result.status != 0) {
                    ToastUtil.showMessage(ManuallyLocateActivity.this, result.message);
                    return;
                }
                showPlaces(result);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoading();
                ToastUtil.showMessage(ManuallyLocateActivity.this, RetrofitUtils.codeString(ManuallyLocateActivity.this, -100));
            }
        });
    }

    private void showPlaces(PlaceResult result) {
        placeList.removeAllViews();
        for (final WcInfo place : result.results) {
            View row = LayoutInflater.from(this).inflate(R.layout.locate_item, placeList, false);
            ((TextView) row.findViewById(R.id.locate_name)).setText(place.name);
            ((TextView) row.findViewById(R.id.locate_address)).setText(place.address);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(place);
                }
            });
            placeList.addView(row);
        }
        emptyText.setVisibility(result.results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void choose(WcInfo place) {
        Intent data = new Intent();
        data.putExtra("lat", place.location.lat);
        data.putExtra("lng", place.location.lng);
        data.putExtra("business", place.name);
        data.putExtra("detail", place.address);
        setResult(RESULT_OK, data);
        finish();
    }
}
