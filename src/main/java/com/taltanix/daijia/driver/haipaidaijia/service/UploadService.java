/*
 * Uploads the driver's last known location on the IntentService worker thread. An
 * ACTION_UPLOAD_DRIVER_STATUS intent first turns push on through PushManager if it is off. It then
 * reads DriverApp's last BDLocation and sends longitude, latitude, speed, direction and altitude
 * with the driver's employToken through the Retrofit ApiService. The request is enqueued and
 * answered asynchronously, and neither outcome changes any state. Without a stored location
 * nothing is sent.
 */
package com.taltanix.daijia.driver.haipaidaijia.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.android.common.logging.Log;
import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.http.ApiService;
import com.taltanix.daijia.driver.haipaidaijia.http.EmBaseBody;
import com.taltanix.daijia.driver.haipaidaijia.utils.CrashHandler;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtils;
import com.igexin.sdk.PushManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadService extends IntentService {
    public static final String ACTION_UPLOAD_DRIVER_STATUS = "com.taltanix.daijia.driver.haipaidaijia" +
            ".ACTION_UPLOAD_DRIVER_STATUS";

    private DriverApp mApp;

    public UploadService() {
        // The name labels the IntentService worker thread.
        super("EMUploadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = (DriverApp) getApplication();
        new CrashHandler(mApp);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.getAction() != null) {
            if (ACTION_UPLOAD_DRIVER_STATUS.equals(intent.getAction())) {
                // Push is switched back on before every upload if it has been turned off.
                if (!PushManager.getInstance().isPushTurnedOn(this)) {
                    PushManager.getInstance().turnOnPush(this);
                }
                uploadPositionData();

            }
        }
    }

    private void uploadPositionData() {
        Log.e("em", "startUploadPosition");

        try {
            ApiService apiService = RetrofitUtils.createApi(ApiService.class);

            final BDLocation locationInfo = mApp.getmLastBDLocation();
            // With no location recorded yet the upload is skipped, with no retry.
            if (locationInfo != null) {

                Double lat = locationInfo.getLatitude();
                Double lng = locationInfo.getLongitude();
                double speed = locationInfo.getSpeed();

                double altitude = locationInfo.getAltitude();
                double direction = locationInfo.getDirection();
                // Double.MIN_VALUE is treated as no altitude and sent as 0.
                if (altitude == Double.MIN_VALUE) {
                    altitude = 0;
                }
                Log.e("altitude", "altitude--->" + altitude);
                // Longitude goes before latitude in this call. enqueue returns at once, so
                // onHandleIntent finishes while the request is still in flight.
                apiService.updateEmployLocation(DriverApp.getInstance().getDriverInfo().employToken, lng, lat, speed,direction, altitude).enqueue(new Callback<EmBaseBody>() {
                    @Override
                    public void onResponse(Call<EmBaseBody> call, Response<EmBaseBody> response) {
                        if (response.code() != 200) {
                            // A non-200 status is passed to onFailure with null arguments, which
                            // does nothing.
                            onFailure(null, null);
                        }else {
                            EmBaseBody body = response.body();
                            if (body.getCode() == 0) {

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<EmBaseBody> call, Throwable t) {
                    }
                });

            }

        } catch (Exception e) {
            // Any exception, including from building the API or reading driver info, is logged and
            // dropped, so the worker goes on to the next intent.
            Log.e("uploadPos", "uploadPos throw exception:" + e.toString());

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
