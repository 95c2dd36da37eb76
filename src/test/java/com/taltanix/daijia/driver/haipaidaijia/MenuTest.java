/*
 * Exercises the home menu of a driver who is logged in and each screen it opens, checking what
 * they show against the data the test server holds. A driver must be at work before some entries
 * will open, so the atWork helper clocks on, takes a fix and returns home, and the tests call it
 * only where they need it. The rows helper reads one text view from each row that a list has laid
 * out, and it backs the checks of messages, announcements, the day's orders and the toilets. Other
 * tests cover the widget entries, the settings that change voice and orientation, reimbursement,
 * external navigation and logout.
 */
package com.taltanix.daijia.driver.haipaidaijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.taltanix.daijia.driver.haipaidaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.haipaidaijia.view.FeeChoiceActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.LiuShuiActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.LoginActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.MessageActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.NearDriverActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.NoticeActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.SetUpActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.WCActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.WeatherActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.WebBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home menu and the screens it opens, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * The Robolectric application provides resource lookups and the shadows of started activities
     * and the package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;

    @Before
    public void setUp() throws Exception {
        // Unlike the other tests, these start logged in but not at work.
        host = StartTest.logIn(new Host());
    }

    /** Goes to work, has a fix at 人民广场, and is back home. */
    private void atWork() throws Exception {
        host.click("home_work");
        host.click("work_btn");
        // The fix comes after work has started, so the location is taken while the driver is at
        // work.
        host.locate(31.2304, 121.4737);
        host.back();
    }

    private String text(String idName) {
        return ((TextView) host.view(idName)).getText().toString();
    }

    /** The texts of this id in the rows of a list. */
    private List<String> rows(String listName, String idName) {
        RecyclerView list = (RecyclerView) host.view(listName);
        // Resolves the id from its name at run time; an unknown name gives 0, so findViewById
        // finds nothing and the next line throws a NullPointerException.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<String> texts = new ArrayList<>();
        // Counts only the rows attached to the list, not every item in the adapter, so rows beyond
        // the laid-out area are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        host.tap("今日流水");
        // The day's orders are refused before work with a toast, and the home screen stays in
        // front.
        assertEquals("请先上班", host.toast());
        assertTrue(host.screen() instanceof MainActivity);

        atWork();
        // labels and screens are parallel arrays: the entry at position i must open the screen at
        // position i, and three of the entries share the web browser.
        String[] labels = {"消息中心", "今日流水", "收费标准", "使用帮助", "代驾险", "天气预报", "附近厕所", "公司公告", "设置",
                "附近司机", "自定义计费"};
        Class<?>[] screens = {MessageActivity.class, LiuShuiActivity.class, WebBrowserActivity.class,
                WebBrowserActivity.class, WebBrowserActivity.class, WeatherActivity.class, WCActivity.class,
                NoticeActivity.class, SetUpActivity.class, NearDriverActivity.class, FeeChoiceActivity.class};
        for (int i = 0; i < labels.length; i++) {
            host.tap(labels[i]);
            // The label is the assertion message, so a failure names the entry that opened the
            // wrong screen.
            assertEquals(labels[i], screens[i], host.screen().getClass());
            // Position 2, the fee standard, loads a page built from the server address and the
            // area 1001.
            if (i == 2) {
                assertEquals(System.getProperty("daijia.server") + "/driver/api/rest/v4/areaDetail/1001",
                        shadowOf((WebView) host.view("web_view")).getLastLoadedUrl());
            }
            // Going back after each entry brings the home grid back for the next tap.
            host.back();
        }

        ((GridView) host.view("home_grid")).getChildAt(5).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void theWidgetsNearDriverEntryShowsTheDriversAtWorkNearby() throws Exception {
        atWork();
        // Flag 3 on the main screen's intent is the widget's near-driver entry, which opens
        // NearDriverActivity directly.
        host.start(new Intent(app, MainActivity.class).putExtra("flag", 3));
        assertTrue(host.screen() instanceof NearDriverActivity);
        // Only one nearby driver counts, the one the test server reports as at work.
        assertEquals("附近有1位司机", text("near_count"));
    }

    @Test
    public void messagesAreListedAndOneReadLowersTheUnreadCount() throws Exception {
        host.tap("消息中心");
        assertEquals(3, rows("message_list", "message_text").size());
        // Of the three messages, two start unread.
        assertEquals("未读消息：2", text("message_unread"));

        host.tap("请于本周内完成代驾险年检");
        assertTrue(host.screen() instanceof WebBrowserActivity);
        host.back();
        // Opening one message marks it read, and the list's unread count drops as soon as the
        // browser closes.
        assertEquals("未读消息：1", text("message_unread"));
        host.back();
        host.click("home_work");
        // The work screen shows the same count as a notice count, so the read state is shared
        // between the screens.
        assertEquals("未读通知：1", text("notice_count"));

        host.back();
        host.tap("消息中心");
        assertEquals("未读消息：1", text("message_unread"));
        host.click("message_read_all");
        // Read-all clears the rest and brings the count to zero.
        assertEquals("未读消息：0", text("message_unread"));
    }

    @Test
    public void announcementsAndTheDaysOrdersAreListed() throws Exception {
        host.tap("公司公告");
        // Rows come in list order, and the assertion relies on that order.
        assertEquals(Arrays.asList("春节期间服务安排", "文明驾驶倡议"), rows("gonggao_list", "message_text"));
        host.tap("春节期间服务安排");
        assertEquals("春节期间服务安排", text("web_title"));
        host.back();
        host.back();

        atWork();
        host.tap("今日流水");
        assertEquals(Arrays.asList("DJ20261212101", "PT20261212102"), rows("liushui_list", "liushui_id"));
        // The heading gives the count and the sum of the day's two orders.
        assertEquals("共2单，合计¥123.50", text("liushui_total"));
        host.tap("DJ20261212101");
        host.type("baoxiao_money", "30");
        host.click("baoxiao_ok");
        assertEquals("报销已提交", host.toast());

        // Reimbursement is switched off in the stored settings while the list is still open, and
        // the next tap honours the change.
        SettingInfo settings = SettingInfo.findOne();
        settings.allowBaoxiao = false;
        settings.save();
        host.tap("PT20261212102");
        // With reimbursement off, tapping an order opens no new dialog, and the last dialog shown,
        // the earlier reimbursement one, is closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void toiletsAreListedByDistanceFromTheLastLocation() throws Exception {
        host.tap("附近厕所");
        // With no fix yet, the toilet screen shows the empty message instead of a list.
        assertEquals("还没有定位，请稍后再试", text("wc_empty"));
        host.back();

        atWork();
        host.tap("附近厕所");
        // Rows are sorted nearest first from the last fix, and distances show one decimal with a
        // Km suffix.
        assertEquals(Arrays.asList("人民广场公共厕所", "来福士广场卫生间", "南京东路公厕"), rows("wc_list", "txt_pingxing_name"));
        assertEquals(Arrays.asList("0.1Km", "0.4Km", "0.8Km"), rows("wc_list", "txt_distance"));

        ComponentName nav = new ComponentName("com.example.nav", "com.example.nav.NavActivity");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addDataScheme("geo");
        // Registers an activity that handles geo: views, so the navigation dialog has an app to
        // offer.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(nav);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(nav, geo);
        host.tap("导航");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.nav", started.getPackage());
        // The geo URI carries the coordinates of a toilet, and the data string is the failure
        // message.
        assertTrue(started.getDataString(), started.getDataString().startsWith("geo:31.2312,121.4745"));
    }

    @Test
    public void turningVoiceOffSilencesTheNewOrderAnnouncement() throws Exception {
        host.tap("设置");
        host.click("setup_voice");
        // Force-landscape is saved as the forceLand preference at the moment it is clicked.
        host.click("setup_force_land");
        assertTrue(App.me().getSharedPreferences().getBoolean("forceLand", false));
        host.back();

        host.click("home_work");
        host.click("work_btn");
        // With voice off, all five orders still reach the pager, but none of them is announced.
        assertEquals(5, ((ViewPager) host.view("orders_pager")).getAdapter().getCount());
        assertTrue(host.spoken().isEmpty());
    }

    @Test
    public void loggingOutReturnsToTheLoginScreenWithTheDriverOffline() throws Exception {
        atWork();
        host.tap("设置");
        host.click("setup_logout");
        assertTrue(host.screen() instanceof LoginActivity);
        // Logging out sets the driver's status to 0 on the server.
        assertEquals(0, Host.server().driver(StartTest.PHONE).get("status").getAsInt());

        host.start(new Intent(app, MainActivity.class));
        // A later start of the main screen goes to login, so the logout outlasts the screen that
        // performed it.
        assertTrue(host.screen() instanceof LoginActivity);
    }
}
