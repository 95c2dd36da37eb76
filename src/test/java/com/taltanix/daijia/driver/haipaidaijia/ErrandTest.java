/*
 * Runs errand order 2002 through the real screens under Robolectric, with Host's in-process server
 * supplying the order and recording each change. Each test starts at the work screen with a GPS
 * location set in setUp. It grabs the order from the orders pager via open, then acts only through
 * Host clicks, typing, slides and taps. Host settles after each action, running the main looper
 * until the server is quiet. Assertions compare the screen's views, the phone's local order
 * records and the server's JSON copy of the order. tearDown destroys every screen so no timer
 * outlives its test.
 */
package com.taltanix.daijia.driver.haipaidaijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltanix.daijia.driver.haipaidaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.PTOrder;
import com.taltanix.daijia.driver.haipaidaijia.mvp.pt.PTFlowActivity;
import com.taltanix.daijia.driver.haipaidaijia.mvp.pt.PtUpFlowActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.SettleActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.WorkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The errand order (2002) from the work screen through its own screen: accept, set off, arrive,
 * start, a new destination, settle; refusing it; waiting before its booked time; an order the
 * phone does not hold; its photos; navigating before a fix; typing into the adjustment.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrandTest {

    /**
     * A new one per test; its constructor resets the server, so order 2002 starts from the seed in
     * each test.
     */
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = StartTest.atWork(new Host());
        // Sets a GPS location for the phone 5 s of app time later, so screens that need a location
        // have one; navigatingBeforeAnyFixSaysSoOnEitherScreen clears it again.
        host.locate(31.2304, 121.4737);
    }

    @After
    public void tearDown() {
        // Screens are destroyed top first, so their timers cannot fire into the next test's Host.
        host.close();
    }

    /**
     * Grabs the errand order, booked at this time, and opens it from the order in hand; given, it
     * is one the company gave the driver, which he has yet to accept.
     */
    private void open(long time, boolean given) throws Exception {
        // The booked time goes into the server's JSON before the grab, so the order the phone
        // fetches carries it, in epoch milliseconds as System.currentTimeMillis gives.
        Host.server().order("errand", 2002).addProperty("time", time);
        ((ViewPager) host.view("orders_pager")).setCurrentItem(1, false);
        host.click("grab_btn");
        // Only the local record is changed, through updateSubstatus; the first test then expects
        // the 未接单 title on the screen opened next.
        if (given) {
            DynamicOrder order = DynamicOrder.findByIDAndType(2002, "errand");
            order.subStatus = -1;
            order.updateSubstatus();
        }
        // If the grab did not leave the order in hand, the assertion below fails here rather than
        // later in the test.
        host.click("order_step_btn");
        assertTrue(host.screen() instanceof PTFlowActivity);
    }

    /** Opens the grabbed errand order in its screen without a map. */
    private void openUp() throws Exception {
        // Pushed over the screen on top, which Host pauses and stops, so after open the map-less
        // screen is checked while the errand screen waits below.
        host.start(new Intent(RuntimeEnvironment.getApplication(), PtUpFlowActivity.class)
                .putExtra("orderId", 2002L).putExtra("orderType", "errand"));
    }

    private String text(String idName) {
        // Throws a NullPointerException if no view on the screen or its dialog has this id, and a
        // ClassCastException if the view is not a TextView.
        return ((TextView) host.view(idName)).getText().toString();
    }

    @Test
    public void anErrandOrderIsAcceptedRunToANewDestinationAndSettled() throws Exception {
        open(System.currentTimeMillis(), true);
        assertEquals("未接单", text("begin_title"));
        // the second photo, full size (320 px) from the server
        host.click("detail_img_2");
        ViewGroup shown = (ViewGroup) host.view("big_imgs_container");
        // The pager sits two levels down: the container's first child holds it as its own first
        // child.
        ViewPager photos = (ViewPager) ((ViewGroup) shown.getChildAt(0)).getChildAt(0);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(1, photos.getCurrentItem());
        // Only pages the ViewPager has built are its children, so this checks the current photo
        // and its built neighbours rather than every photo.
        for (int i = 0; i < photos.getChildCount(); i++) {
            assertEquals(320, ((BitmapDrawable) ((ImageView) photos.getChildAt(i)).getDrawable()).getBitmap().getWidth());
        }

        host.click("jiedan_btn");
        assertEquals("已接单", text("begin_title"));
        host.click("to_appointment");
        assertEquals("前往预约地", text("begin_title"));
        // The drag goes from x=1 to the slider's full width; not_time_layout is expected to show
        // after it.
        host.slide("slider");
        assertEquals(View.VISIBLE, host.view("not_time_layout").getVisibility());
        host.click("start_click_go");
        assertEquals("执行中", text("begin_title"));
        // The status must change on the server too, not just in the title; the destination change
        // below must leave it at 3.
        assertEquals(3, Host.server().order("errand", 2002).get("status").getAsInt());
        assertTrue(host.spoken().contains("开始服务"));

        // The search result is tapped by its text, and Host.tap climbs from that text to the
        // nearest parent that takes clicks.
        host.click("modify");
        host.type("locate_keyword", "港汇");
        host.click("locate_search");
        host.tap("徐家汇港汇广场");
        assertEquals("徐家汇港汇广场", text("pt_end_place"));
        // The new place must reach the view, the local PTOrder and the server's order alike.
        assertEquals("徐家汇港汇广场", PTOrder.findByID(2002L).toPlace);
        JsonObject onServer = Host.server().order("errand", 2002);
        assertEquals("徐家汇港汇广场", onServer.get("toPlace").getAsString());
        assertEquals(3, onServer.get("status").getAsInt());

        host.click("go_settle");
        // go_settle asks in a dialog first; only its confirming button leads on to SettleActivity.
        host.clickOnDialog("确定");
        assertTrue(host.screen() instanceof SettleActivity);
        assertEquals(4, DynamicOrder.findByIDAndType(2002, "errand").subStatus);
    }

    @Test
    public void aRefusalWithItsReasonClosesTheOrdersScreens() throws Exception {
        open(System.currentTimeMillis(), true);
        host.click("refuse_btn");
        // Host.type throws if remark_edit is not shown, so this also checks that the refusal asks
        // for a reason.
        host.type("remark_edit", "物品太重");
        host.click("remark_ok");
        assertTrue(host.screen() instanceof WorkActivity);
        // Refusing removes the phone's record and the driver on the server's order, not only the
        // screens.
        assertNull(BaseOrder.find(2002, "errand"));
        assertFalse(Host.server().order("errand", 2002).has("driverId"));
    }

    @Test
    public void waitingBeforeTheBookedTimeIsRefused() throws Exception {
        // Booked 3,600,000 ms (one hour) ahead and not given, so to_appointment is shown without
        // pressing jiedan_btn.
        open(System.currentTimeMillis() + 3600000, false);
        host.click("to_appointment");
        host.slide("slider");
        host.click("start_click_wait");
        assertEquals("未到预约时间，不能开始等候", host.toast());
        // The refused wait must leave the local subStatus at 7.
        assertEquals(7, DynamicOrder.findByIDAndType(2002, "errand").subStatus);
    }

    @Test
    public void anOrderThePhoneDoesNotHoldClosesEitherScreenWithTheMessage() throws Exception {
        // Nothing was grabbed, so the phone holds no order 2002. Host does not start a screen that
        // finishes in onCreate, and the work screen below comes back. toast() returns only a toast
        // newer than its last call, so each pass checks its own message.
        for (Class<?> screen : new Class<?>[]{PTFlowActivity.class, PtUpFlowActivity.class}) {
            host.start(new Intent(RuntimeEnvironment.getApplication(), screen)
                    .putExtra("orderId", 2002L).putExtra("orderType", "errand"));
            assertEquals("订单不存在", host.toast());
            assertTrue(host.screen() instanceof WorkActivity);
        }
    }

    /** Grabs the errand order with these photos: either screen shows this thumbnail so. */
    private void assertThumbnail(String images, String idName, int visibility) throws Exception {
        // Set before the grab because open fetches the order from the server. Entries are split by
        // commas, and each entry is two paths joined by a hyphen.
        Host.server().order("errand", 2002).addProperty("images", images);
        open(System.currentTimeMillis(), false);
        assertEquals(visibility, host.view(idName).getVisibility());
        // Checked again on PtUpFlowActivity pushed over the first screen, so both screens read the
        // same string.
        openUp();
        assertEquals(visibility, host.view(idName).getVisibility());
    }

    @Test
    public void sixPhotosShowFiveThumbnailsOnEitherScreen() throws Exception {
        String photo = "upload/errand/2002_1.png-upload/errand/2002_1_s.png";
        // nCopies gives six equal entries; the detail_img_5 slot is still expected to show.
        assertThumbnail(String.join(",", Collections.nCopies(6, photo)), "detail_img_5", View.VISIBLE);
    }

    @Test
    public void photosAfterABlankFirstEntryShowNoThumbnailOnEitherScreen() throws Exception {
        // The leading comma makes the first entry empty, and detail_img_1 is then expected GONE.
        assertThumbnail(",upload/errand/2002_1.png-upload/errand/2002_1_s.png", "detail_img_1", View.GONE);
    }

    @Test
    public void navigatingBeforeAnyFixSaysSoOnEitherScreen() throws Exception {
        open(System.currentTimeMillis(), false);
        // Clears the app's own last location, undoing the one from setUp, so both navigation
        // buttons find none.
        DriverApp.getInstance().setmLastBDLocation(null);
        host.click("navigation");
        assertEquals("还没有定位，请稍后再试", host.toast());
        // The second screen must show its own toast, since toast() already returned the first.
        openUp();
        host.click("navigation");
        assertEquals("还没有定位，请稍后再试", host.toast());
    }

    @Test
    public void aMinusSignTypedIntoTheAdjustmentWaitsForItsNumber() throws Exception {
        // Set on the server before the grab so the fetched order carries it.
        Host.server().order("errand", 2002).addProperty("errandValuationMethod", true);
        open(System.currentTimeMillis(), false);
        host.click("to_appointment");
        host.slide("slider");
        host.click("start_click_go");
        // performLongClick is called on the view directly, without Host's shown check or a settle;
        // the typing after it settles.
        host.view("to_cheating").performLongClick();
        // A lone minus must stay in the field so digits can follow it into a negative number.
        host.type("mileage_edit", "-");
        assertEquals("-", text("mileage_edit"));
        host.type("fee_edit", "-");
        assertEquals("-", text("fee_edit"));
    }
}
