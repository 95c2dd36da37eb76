/*
 * Runs raw GPS updates through the app's order bookkeeping. Each fix is converted to a BDLocation,
 * stored as DriverApp's last location, and announced by broadcast. The same fix is saved as a
 * LocationInfo row for every DynamicOrder, and orders whose subStatus is 3 also add the distance
 * since the previous fix to their mileage. A receiver for the one-minute tick from
 * TimeKeepingService reports a lost fix, refreshes the login token, starts the driver-status
 * upload and updates the app widget. The fixed flag links the two paths: every fix sets it and
 * every tick checks and clears it.
 */
package com.taltanix.daijia.driver.haipaidaijia.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.haipaidaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.LocationInfo;
import com.taltanix.daijia.driver.haipaidaijia.http.ApiService;
import com.taltanix.daijia.driver.haipaidaijia.http.NormalBody;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtils;
import com.taltanix.daijia.driver.haipaidaijia.view.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 定位服务：上班和有订单时运行。每个定位点存为司机最后位置并广播出去，执行中订单的轨迹存入t_locationinfo，
 * 行驶中的订单累计里程；
 * 每分钟（TimeKeepingService的广播）检查这一分钟内是否定位成功、刷新登录状态、上传司机位置。
 */
public class LocService extends Service implements LocationListener {

    /**
     * Only a start command with this action begins location updates.
     */
    public static final String ACTION_START_LOCATION = "com.taltanix.daijia.driver.haipaidaijia.location.ACTION_START_LOCATION";
    /**
     * 新的定位点，位置在DriverApp.getmLastBDLocation()
     */
    public static final String BROADCAST_LOCATION = "com.taltanix.daijia.driver.haipaidaijia.location.BROADCAST_LOCATION";
    /**
     * Broadcast when the refresh call returns a nonzero code, just before the service stops
     * itself.
     */
    public static final String TOKEN_OUT_DATE = "com.taltanix.daijia.driver.haipaidaijia.location.TOKEN_OUT_DATE";

    /**
     * Minimum interval in milliseconds between GPS updates; the minimum distance is 0, so updates
     * are not filtered by movement.
     */
    private static final long MIN_TIME = 3000;

    private LocationManager locationManager;
    /**
     * Makes start idempotent and tells onDestroy whether there is anything to unregister.
     */
    private boolean started;
    /**
     * Set by every fix and cleared on every tick, so one tick without a fix triggers LOC_FAILED.
     */
    private boolean fixed;
    private final BroadcastReceiver minuteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checked before the reset, so it covers exactly the minute since the last tick.
            if (!fixed) {
                sendBroadcast(new Intent(BaseActivity.LOC_FAILED));
            }
            fixed = false;
            refresh();
            startService(new Intent(LocService.this, UploadService.class).setAction(UploadService.ACTION_UPLOAD_DRIVER_STATUS));
            DriverApp.getInstance().sendAppWidgetBroadcast();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or any other action leaves the service idle, and repeated start commands
        // after the first are ignored.
        if (intent != null && ACTION_START_LOCATION.equals(intent.getAction()) && !started) {
            started = true;
            registerReceiver(minuteReceiver, new IntentFilter(TimeKeepingService.BROAD1MIN));
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            try {
                // Requesting updates throws SecurityException without the location permission; the
                // receiver stays registered, so the minute checks still run and keep reporting the
                // missing fix.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME, 0, this);
            } catch (SecurityException e) {
                // 没有定位权限
                sendBroadcast(new Intent(BaseActivity.LOC_FAILED));
            }
            // Checks the token at once instead of waiting for the first tick.
            refresh();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // cleanup happens only after a real start.
        if (started) {
            unregisterReceiver(minuteReceiver);
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        fixed = true;
        // The raw fix is copied into a BDLocation so other code can read it through DriverApp.
        BDLocation bdLocation = new BDLocation();
        bdLocation.setLatitude(location.getLatitude());
        bdLocation.setLongitude(location.getLongitude());
        bdLocation.setSpeed(location.getSpeed());
        // Double.MIN_VALUE stands for a fix without altitude.
        bdLocation.setAltitude(location.hasAltitude() ? location.getAltitude() : Double.MIN_VALUE);
        bdLocation.setDirection(location.getBearing());
        // The previous fix must be read before it is overwritten, because the mileage step below
        // needs both points.
        BDLocation previous = DriverApp.getInstance().getmLastBDLocation();
        DriverApp.getInstance().setmLastBDLocation(bdLocation);
        // Each active order gets its own copy of the point, so two orders produce two rows per
        // fix.
        for (DynamicOrder order : DynamicOrder.findAll()) {
            // 行驶中把上一个定位点到这个的距离计入里程，订单界面关着时也算
            if (order.subStatus == 3 && previous != null) {
                // DistanceUtil returns metres, so mileage is kept in metres; CalcUtils divides it
                // by 1000 to get kilometres. The first fix after a start has no previous point and
                // adds nothing.
                order.mileage += DistanceUtil.getDistance(new LatLng(previous.getLatitude(), previous.getLongitude()),
                        new LatLng(location.getLatitude(), location.getLongitude()));
                // Saved at once, so the mileage is kept even if the process dies.
                order.updateMileage();
            }
            LocationInfo info = new LocationInfo();
            info.latitude = location.getLatitude();
            info.longitude = location.getLongitude();
            info.direction = location.getBearing();
            info.radius = location.getAccuracy();
            info.locType = location.getProvider();
            info.locDate = location.getTime();
            info.orderId = order.orderId;
            info.orderType = order.orderType;
            // 行驶中的点计入里程
            info.isNeedUpload = order.subStatus == 3;
            // Rows are stored under the current driver's id.
            info.save(DriverApp.getInstance().getDriverId());
        }
        // Sent after all rows are saved, so receivers that read DriverApp or the tables see this
        // fix.
        sendBroadcast(new Intent(BROADCAST_LOCATION));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * 刷新在线状态，服务器不认这个token时登录过期
     */
    private void refresh() {
        // With no logged-in driver there is no token to check.
        DriverInfo driverInfo = DriverApp.getInstance().getDriverInfo();
        if (driverInfo == null) {
            return;
        }
        RetrofitUtils.createApi(ApiService.class).refresh(driverInfo.employToken).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                NormalBody body = response.body();
                // A null body, such as an HTTP error status, is ignored; only an explicit nonzero
                // code logs the driver out.
                if (body != null && body.code != 0) {
                    sendBroadcast(new Intent(TOKEN_OUT_DATE));
                    stopSelf();
                }
            }

            // Network failures are ignored, so being offline never logs the driver out.
            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
            }
        });
    }
}
