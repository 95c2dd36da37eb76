/*
 * Shows drivers near the last known location on a Baidu map. The screen's own position is set as
 * my-location data, and queryNearDrivers is called with longitude before latitude. Each returned
 * driver gets a marker, then the camera fits all markers plus the own position, and the count line
 * shows how many were returned. Without a location, the screen only shows a message and makes no
 * request.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.http.ApiService;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtils;

/**
 * 附近司机：最后一次定位附近可接单的司机，标在地图上并计数
 */
public class NearDriverActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_driver);
        setStateBar();
        final TextView countText = (TextView) findViewById(R.id.near_count);
        final BaiduMap map = ((MapView) findViewById(R.id.near_map)).getMap();
        BDLocation location = DriverApp.getInstance().getmLastBDLocation();
        // Nothing is requested or drawn without a location, so the map stays at its default view.
        if (location == null) {
            countText.setText(R.string.no_location);
            return;
        }
        final LatLng me = new LatLng(location.getLatitude(), location.getLongitude());
        map.setMyLocationEnabled(true);
        map.setMyLocationData(new MyLocationData.Builder().latitude(me.latitude).longitude(me.longitude).build());
        showLoading(true);
        RetrofitUtils.createApi(ApiService.class).queryNearDrivers(DriverApp.getInstance().getDriverInfo().employToken,
                me.longitude, me.latitude).enqueue(new BodyCallback(this) {
            @Override
            void onData(JsonElement data) {
                // The bounds start from the own position. With an empty array they cover only that
                // point, so the map centres on the driver.
                LatLngBounds.Builder bounds = new LatLngBounds.Builder().include(me);
                for (JsonElement e : data.getAsJsonArray()) {
                    JsonObject driver = e.getAsJsonObject();
                    // Each element is expected to be an object with numeric latitude and longitude
                    // fields.
                    LatLng place = new LatLng(driver.get("latitude").getAsDouble(), driver.get("longitude").getAsDouble());
                    map.addOverlay(new MarkerOptions().position(place)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.near_driver_icon_z)));
                    bounds.include(place);
                }
                map.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds.build()));
                // The count is the array's size, which equals the number of markers added.
                countText.setText(getString(R.string.near_driver_count, data.getAsJsonArray().size()));
            }
        });
    }
}
