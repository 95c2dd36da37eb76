/*
 * Runs Robolectric tests of the app's background behaviour. They cover the minute broadcast
 * uploading the latest location fix or showing a failure, and the keep-alive broadcast starting
 * location only when an order is saved. They also cover eager validation of the server API
 * interface, and the widget's click routing and driver count. The tests drive the app through Host
 * and StartTest and read the server side through Host.server().
 */
package com.taltanix.daijia.driver.haipaidaijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltanix.daijia.driver.haipaidaijia.appwidget.WidgetProvider;
import com.taltanix.daijia.driver.haipaidaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.haipaidaijia.dirty.DirtyReceiver;
import com.taltanix.daijia.driver.haipaidaijia.http.ApiService;
import com.taltanix.daijia.driver.haipaidaijia.service.LocService;
import com.taltanix.daijia.driver.haipaidaijia.service.TimeKeepingService;
import com.taltanix.daijia.driver.haipaidaijia.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.File;
import java.nio.file.Files;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * What runs without a screen: location, the minute upload, the token check, keep-alive, the widget.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackgroundTest.Launcher.class)
public class BackgroundTest {

    /** The home screen's part: an update of the provider reaches its widgets. */
    @Implements(AppWidgetManager.class)
    public static class Launcher extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Forwards an update addressed by provider to the id-based overload, using every
            // widget id of that provider. Widgets made with createWidget then receive the views
            // that getViewFor returns.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends the one-minute broadcast that TimeKeepingService defines, then calls host.settle()
     * before the caller asserts.
     */
    private void minute(Host host) throws Exception {
        app.sendBroadcast(new Intent(TimeKeepingService.BROAD1MIN));
        host.settle();
    }

    @Test
    public void aFixAtWorkReachesTheServerThroughTheMinuteUpload() throws Exception {
        Host host = StartTest.atWork(new Host());
        host.locate(31.2304, 121.4737);
        minute(host);
        // The server's record for the logged-in phone must hold the located coordinates to within
        // 1e-9, and no toast may appear.
        JsonObject driver = Host.server().driver(StartTest.PHONE);
        assertEquals(31.2304, driver.get("latitude").getAsDouble(), 1e-9);
        assertEquals(121.4737, driver.get("longitude").getAsDouble(), 1e-9);
        assertNull(host.toast());
    }

    @Test
    public void noFixInAMinuteIsShown() throws Exception {
        Host host = StartTest.atWork(new Host());
        minute(host);
        assertEquals(app.getString(R.string.lc_failed), host.toast());
    }

    @Test
    public void anExpiredTokenSendsTheDriverToLogIn() throws Exception {
        Host host = StartTest.atWork(new Host());
        host.locate(31.2304, 121.4737);
        // After the server is reset, the minute upload must end on LoginActivity with the
        // login_out_date toast.
        Host.server().reset();
        minute(host);
        assertTrue(host.screen() instanceof LoginActivity);
        assertEquals(app.getString(R.string.login_out_date), host.toast());
    }

    @Test
    public void keepAliveStartsLocationOnlyWithAnOrderInHand() throws Exception {
        // Addresses the broadcast to the app's package. Idling the main looper afterwards runs the
        // receiver before the assertions.
        Intent wake = new Intent(DirtyReceiver.GRAY_ACTTION).setPackage(app.getPackageName());
        app.sendBroadcast(wake);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());

        // Saving a DynamicOrder is what must change the outcome. The same broadcast now starts
        // LocService with ACTION_START_LOCATION and writes the wake message to xiaoka/xiaoka.txt
        // in the files directory.
        DynamicOrder order = new DynamicOrder();
        order.orderId = 2001;
        order.orderType = "daijia";
        order.save();
        app.sendBroadcast(wake);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocService.class.getName(), started.getComponent().getClassName());
        assertEquals(LocService.ACTION_START_LOCATION, started.getAction());
        assertTrue(new String(Files.readAllBytes(new File(app.getFilesDir(), "xiaoka/xiaoka.txt").toPath()), "UTF-8")
                .contains("唤醒了定位服务"));
    }

    @Test
    public void everyCallToTheServerIsWellFormedIncludingTheOrderTrackUpload() {
        // validateEagerly makes create check the annotations of every ApiService method at once. A
        // malformed declaration throws and fails the test, and no request is ever sent. The
        // daijia.server property must be set for baseUrl.
        new Retrofit.Builder().baseUrl(System.getProperty("daijia.server"))
                .addConverterFactory(GsonConverterFactory.create()).validateEagerly(true).build()
                .create(ApiService.class);
    }

    /**
     * Clicks a view in the widget's current layout and returns the "flag" extra of the activity
     * that click started, or -1 when the extra is absent.
     */
    private int flag(int widget, int viewId) {
        shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget).findViewById(viewId).performClick();
        return shadowOf(app).getNextStartedActivity().getIntExtra("flag", -1);
    }

    @Test
    public void theWidgetRoutesByLoginAndWorkAndCountsDriversNearby() throws Exception {
        Host host = new Host();
        int widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetProvider.class, R.layout.app_widget_layout);
        assertEquals(WidgetProvider.LOGIN, flag(widget, R.id.order_makeup_con));
        assertEquals(WidgetProvider.LOGIN, flag(widget, R.id.near_driver_con));
        // While logged out, the icon area's activity carries flag 0 rather than LOGIN.
        assertEquals(0, flag(widget, R.id.icon_con));

        StartTest.logIn(host);
        assertEquals(WidgetProvider.WORK_ACTIVITY, flag(widget, R.id.order_makeup_con));
        assertEquals(WidgetProvider.NEAR_DRIVER, flag(widget, R.id.near_driver_con));

        // Starting work switches the order area to MAKE_UP_ORDER. After one minute with a location
        // fix, the nearby count reads 1 followed by the wei_driver suffix.
        host.click("home_work");
        host.click("work_btn");
        assertEquals(WidgetProvider.MAKE_UP_ORDER, flag(widget, R.id.order_makeup_con));
        host.locate(31.2304, 121.4737);
        minute(host);
        TextView count = (TextView) shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget).findViewById(R.id.driver_number);
        assertEquals("1" + app.getString(R.string.wei_driver), count.getText().toString());
    }
}
