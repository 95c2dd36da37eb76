/*
 * Lets the driver pick a place by keyword near the last known location. search runs a
 * WCActivity.PlaceSearch around that location, and showPlaces fills a LinearLayout with one row
 * per result. choose returns lat, lng, business and detail to the caller with RESULT_OK. The
 * "hint" extra becomes the keyword box's hint, and leaving without choosing sets no result.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.PlaceResult;
import com.taltanix.daijia.driver.haipaidaijia.bean.WcInfo;
import com.taltanix.daijia.driver.haipaidaijia.utils.StringUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.ToastUtil;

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
        // A blank query is ignored silently. A missing location shows a prompt instead, because
        // the search is centred on it.
        if (StringUtils.isBlank(query)) {
            return;
        }
        if (location == null) {
            ToastUtil.showMessage(this, getString(R.string.no_location));
            return;
        }
        // The search is centred on the last location and uses RADIUS, in metres, as its range.
        new WCActivity.PlaceSearch(this) {
            @Override
            void onPlaces(PlaceResult result) {
                showPlaces(result);
            }
        }.search(query, location, RADIUS, 10);
    }

    private void showPlaces(PlaceResult result) {
        // Old rows are removed first, so each search replaces the previous list instead of
        // appending to it.
        placeList.removeAllViews();
        for (final WcInfo place : result.results) {
            // The row is inflated against placeList so it gets that parent's layout params, but it
            // is not attached here; addView attaches it after its listener is set.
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
        // The empty text is visible only when the search returned no places; otherwise it is
        // hidden.
        emptyText.setVisibility(result.results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void choose(WcInfo place) {
        Intent data = new Intent();
        // The caller reads the coordinates under lat and lng, and the name and address under
        // business and detail.
        data.putExtra("lat", place.location.lat);
        data.putExtra("lng", place.location.lng);
        data.putExtra("business", place.name);
        data.putExtra("detail", place.address);
        setResult(RESULT_OK, data);
        finish();
    }
}
