/*
 * Checks launch, login, going to work and the session receivers against the server model in
 * Host.server(). The logIn and atWork helpers are also used by the other test classes, so the
 * account fixed here is the one they share. Tests assert the screen Host shows, the DriverInfo and
 * SettingInfo the app stores, and the driver's status entry on the server. The receiver tests send
 * broadcasts from the current screen and call settle() so that they are handled before anything is
 * asserted.
 */
package com.taltanix.daijia.driver.haipaidaijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.taltanix.daijia.driver.haipaidaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.haipaidaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.haipaidaijia.view.BaseActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.LoginActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.WorkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Launch, log in, and the work screen, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The seeded driver's phone, which the other test classes use to find the driver's entry on
     * the server.
     */
    static final String PHONE = "13800000001";
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    /** Logs in with the seeded account from the launcher; the home shows after it. */
    static Host logIn(Host host) throws Exception {
        // With no session, the launcher shows the login screen first, as the first test asserts.
        // 123456 is the password that gets in with this phone.
        host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.type("login_phone", PHONE);
        host.type("login_password", "123456");
        host.click("login_btn");
        return host;
    }

    /** Logs in and goes to work from the home. */
    static Host atWork(Host host) throws Exception {
        logIn(host);
        // home_work opens the work screen, and work_btn there switches the driver to status 1.
        host.click("home_work");
        host.click("work_btn");
        return host;
    }

    @Test
    public void logInFromTheLauncherReachesTheHome() throws Exception {
        host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(host.screen() instanceof LoginActivity);

        logIn(host);
        assertTrue(host.screen() instanceof MainActivity);
        DriverInfo driver = DriverApp.getInstance().getDriverInfo();
        assertEquals("王师傅", driver.realName);
        // A successful login must leave a non-empty token and the company settings stored locally.
        assertFalse(driver.employToken.isEmpty());
        assertTrue(SettingInfo.findOne().allowModifyCash);
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldIsRefused() throws Exception {
        host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.type("login_phone", PHONE);
        host.click("login_btn");
        // The phone alone is not enough: the empty password is refused with a toast.
        assertEquals("请输入密码", host.toast());

        host.type("login_password", "654321");
        host.click("login_btn");
        assertEquals("手机号或密码错误", host.toast());
        assertTrue(host.screen() instanceof LoginActivity);
        // A failed login stores no driver.
        assertNull(DriverApp.getInstance().getDriverInfo());
    }

    @Test
    public void goingToWorkAndBackChangesTheStatusOnBothSides() throws Exception {
        logIn(host);
        // The extra flag 4 sends MainActivity on to the work screen.
        host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("flag", 4));
        assertTrue(host.screen() instanceof WorkActivity);

        // Each press of work_btn toggles the status, 0 to 1 and back, and the server and the local
        // driver must agree after each press.
        host.click("work_btn");
        assertEquals(1, Host.server().driver(PHONE).get("status").getAsInt());
        assertEquals(1, DriverApp.getInstance().getDriverInfo().status);

        host.click("work_btn");
        assertEquals(0, Host.server().driver(PHONE).get("status").getAsInt());
        assertEquals(0, DriverApp.getInstance().getDriverInfo().status);
    }

    @Test
    public void theReceiversShowNoNetworkAndSendAnExpiredTokenToLogin() throws Exception {
        logIn(host);
        host.click("home_work");
        host.screen().sendBroadcast(new Intent(BaseActivity.RECONNECTED_NET).putExtra("flag", 0));
        // settle() lets the broadcast be delivered and the bar update before the visibility is
        // read.
        host.settle();
        assertEquals(View.VISIBLE, host.view("no_net_bar").getVisibility());

        host.screen().sendBroadcast(new Intent("com.taltanix.daijia.driver.haipaidaijia.location.TOKEN_OUT_DATE"));
        host.settle();
        assertTrue(host.screen() instanceof LoginActivity);
        // The default passed is true, so the check only passes if isLogin was written as false.
        assertFalse(App.me().getSharedPreferences().getBoolean("isLogin", true));
    }

    @Test
    public void theForceOfflineAndExpiredTokenReceiversTakeNoOtherAppsBroadcast() throws Exception {
        logIn(host);
        int found = 0;
        // Every registered receiver is scanned. The flags are masked, so other flag bits do not
        // matter. Exactly two must match, one for each of the two actions.
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (receiver.intentFilter.hasAction(BaseActivity.FORCE_OFFLINE)
                    || receiver.intentFilter.hasAction("com.taltanix.daijia.driver.haipaidaijia.location.TOKEN_OUT_DATE")) {
                assertEquals(Context.RECEIVER_NOT_EXPORTED, receiver.flags & Context.RECEIVER_NOT_EXPORTED);
                found++;
            }
        }
        assertEquals(2, found);
    }
}
