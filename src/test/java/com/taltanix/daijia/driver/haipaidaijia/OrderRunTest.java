/*
 * Runs a grabbed order from the work screen through its steps, following the screens and meter
 * readings, the server's status and the local running state. grab stamps the booked time on the
 * server's order before taking it, so the fare rule is chosen from that time. toWait then walks
 * the three step clicks to the wait screen. Waiting and driving are advanced with simulated
 * minutes and fixes, and the meter totals follow the fares in the class comment. Other tests cover
 * freight waypoints, fixed prices, rule periods that reach their last minute or cross midnight,
 * steps the server has already passed, refusal, and the thread on which the adjustment prompts
 * arrive.
 */
package com.taltanix.daijia.driver.haipaidaijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.taltanix.daijia.driver.haipaidaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.haipaidaijia.mvp.dj.DJModel;
import com.taltanix.daijia.driver.haipaidaijia.mvp.dj.DJPresenter;
import com.taltanix.daijia.driver.haipaidaijia.mvp.orderbase.BaseOrderView;
import com.taltanix.daijia.driver.haipaidaijia.view.OldMiddleWaitActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.OldTaximeterActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.SettleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Running the order in hand from the work screen: go, arrive, wait, drive with the meter, wait
 * midway, freight waypoints, the fare adjustment, settle. Fares follow the seeded rules: from
 * 07:00 to 21:59 38 yuan with 3 km, at night 48; 3 yuan a km after; 10 minutes' wait free, then 2
 * yuan each 5 minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRunTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = StartTest.atWork(new Host());
        host.locate(31.2304, 121.4737);
    }

    @After
    public void tearDown() {
        // Closes the host after each test, since these tests leave meters and timers running.
        host.close();
    }

    private static long yesterdayAt(int hour, int minute) {
        // Seconds and milliseconds keep the current time's values; only the day, hour and minute
        // are set.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTimeInMillis();
    }

    /** Grabs the order on this page of the pager, booked at this time. */
    private void grab(int page, String kind, long orderId, long time) throws Exception {
        // The time is set on the server's order before the grab, so the order arrives with it.
        Host.server().order(kind, orderId).addProperty("time", time);
        ((ViewPager) host.view("orders_pager")).setCurrentItem(page, false);
        host.click("grab_btn");
    }

    /** Goes to the customer, arrives and waits there: the wait screen. */
    private void toWait() throws Exception {
        // Each click moves the step button on to its next label, and the test checks each label
        // before clicking it.
        assertEquals("出发前往预约地", text("order_step_btn"));
        host.click("order_step_btn");
        assertEquals("到达预约地", text("order_step_btn"));
        host.click("order_step_btn");
        assertEquals("开始等候", text("order_step_btn"));
        host.click("order_step_btn");
        assertTrue(host.screen() instanceof OldMiddleWaitActivity);
    }

    private String text(String idName) {
        return ((TextView) host.view(idName)).getText().toString();
    }

    private String waited() {
        // Joins the three digit views, so 12 minutes reads 012.
        return text("w4c_timer_0") + text("w4c_timer_1") + text("w4c_timer_2");
    }

    private int serverStatus(String kind, long orderId) throws Exception {
        return Host.server().order(kind, orderId).get("status").getAsInt();
    }

    @Test
    public void aDaijiaOrderIsDrivenWithTheMeterAndSettled() throws Exception {
        grab(0, "daijia", 2001, yesterdayAt(10, 0));
        toWait();
        // Status 3 on the server means waiting has started; the meter later moves it to 4.
        assertEquals(3, serverStatus("daijia", 2001));
        host.waitMinutes(12);
        assertEquals("012", waited());
        host.click("middle_wait_btn");
        assertTrue(host.screen() instanceof OldTaximeterActivity);
        assertEquals(4, serverStatus("daijia", 2001));
        assertEquals("等候12分钟", text("meter_wait_btn"));
        // A 12-minute wait is 2 minutes past the free 10 and starts one 5-minute block, so the
        // fare is 38 + 2 = 40.
        assertEquals("40.0", text("total_money"));

        host.locate(31.2504, 121.4737);
        host.locate(31.2704, 121.4737);
        // Two steps of 0.02 degrees of latitude, each about 2.22 km, give 4.45 km.
        assertEquals("4.45", text("temer_run_distance"));
        // 1.45 km beyond the 3 km starts 2 km at 3 yuan each, so the fare is 40 + 6 = 46.
        assertEquals("46.0", text("total_money"));
        host.waitMinutes(5);
        assertEquals("5", text("driving_time"));

        host.click("meter_wait_btn");
        // The wait screen resumes from the 12 minutes already counted, not from zero.
        assertEquals("012", waited());
        host.waitMinutes(4);
        assertEquals("016", waited());
        host.click("middle_wait_btn");
        assertEquals("等候16分钟", text("meter_wait_btn"));
        // The minutes spent waiting in the middle of the trip do not add to the driving time.
        assertEquals("5", text("driving_time"));
        // 16 minutes is 6 past the free 10, starting two blocks, so 38 + 6 + 4 = 48.
        assertEquals("48.0", text("total_money"));

        // A long click on to_cheating opens the fare adjustment, and fee_add with sure_change
        // raises the total by 10.
        host.view("to_cheating").performLongClick();
        host.settle();
        host.click("fee_add");
        host.click("sure_change");
        assertEquals("58.0", text("total_money"));

        host.click("meter_settle_btn");
        host.clickOnDialog("确定");
        assertTrue(host.screen() instanceof SettleActivity);
        // After settling, the local running entry has sub-status 4.
        assertEquals(4, DynamicOrder.findByIDAndType(2001, "daijia").subStatus);
    }

    @Test
    public void aFreightOrderReachesItsWaypointsInTurnAndSettlesAtTheLast() throws Exception {
        grab(3, "freight", 2004, yesterdayAt(10, 0));
        toWait();
        host.click("middle_wait_btn");
        // Before the freight order's first waypoint, the settle button reaches that waypoint
        // instead of settling.
        assertEquals("到达途经点1", text("meter_settle_btn"));
        host.locate(31.12, 121.32);
        host.click("meter_settle_btn");
        // Reaching the waypoint records pointNo 1 on the server and returns to the wait screen.
        assertEquals(1, Host.server().order("freight", 2004).get("pointNo").getAsInt());
        assertTrue(host.screen() instanceof OldMiddleWaitActivity);
        host.click("middle_wait_btn");
        // Only after the waypoints are passed does the button settle.
        assertEquals("结算", text("meter_settle_btn"));
        host.click("meter_settle_btn");
        host.clickOnDialog("确定");
        assertTrue(host.screen() instanceof SettleActivity);
    }

    @Test
    public void aZhuancheOrderMetersByItsTypeAndItsFixedPriceCannotBeAdjusted() throws Exception {
        // fixPrice is set before the grab, so the order arrives with a fixed price.
        Host.server().order("zhuanche", 2003).addProperty("fixPrice", true);
        grab(2, "zhuanche", 2003, yesterdayAt(10, 0));
        toWait();
        host.click("middle_wait_btn");
        assertEquals(4, serverStatus("zhuanche", 2003));
        // its type 舒适型 starts at 14
        assertEquals("14.0", text("total_money"));
        host.view("to_cheating").performLongClick();
        host.settle();
        // With a fixed price, the adjustment offers no sure_change button.
        assertNull(host.view("sure_change"));
    }

    @Test
    public void theRuleIsThePeriodOfTheBookedTimeItsLastMinuteIncluded() throws Exception {
        // 06:59 is the last minute of the night period, so the night start of 48 applies.
        grab(0, "daijia", 2001, yesterdayAt(6, 59));
        toWait();
        host.waitMinutes(25);
        host.click("middle_wait_btn");
        // 25 minutes is 15 past the free 10, or three blocks, so 48 + 6 = 54.
        assertEquals("54.0", text("total_money"));
    }

    @Test
    public void aPeriodAcrossMidnightPricesAnOrderBookedInsideIt() throws Exception {
        // the driver's own rule, made to run 22:00-07:59 at 58 and 08:00-21:59 at 38
        JsonArray periods = Host.server().areas().get(0).getAsJsonObject().getAsJsonArray("chargeStartTimes");
        // Periods 0 and 1 of the area's chargeStartTimes are rewritten so that the first crosses
        // midnight.
        periods.get(0).getAsJsonObject().addProperty("startHour", 22);
        periods.get(1).getAsJsonObject().addProperty("endHour", 21);
        // The order is moved to area 3001 so that it is priced with the rewritten periods.
        Host.server().order("daijia", 2001).addProperty("areaId", 3001);
        grab(0, "daijia", 2001, yesterdayAt(23, 0));
        toWait();
        host.click("middle_wait_btn");
        // 23:00 lies inside the period that crosses midnight, and with no wait the total is its 58
        // start.
        assertEquals("58.0", text("total_money"));
    }

    @Test
    public void aStepTheServerHasPassedTakesTheServersState() throws Exception {
        grab(0, "daijia", 2001, yesterdayAt(10, 0));
        // The server already has the order at status 4, past the local steps.
        Host.server().order("daijia", 2001).addProperty("status", 4);
        host.click("order_step_btn");
        host.click("order_step_btn");
        // The second click already opens the meter, because the local run adopts the server's
        // state instead of stepping through the wait screen.
        assertTrue(host.screen() instanceof OldTaximeterActivity);
        assertEquals(3, DynamicOrder.findByIDAndType(2001, "daijia").subStatus);
    }

    @Test
    public void aRefusedOrderLeavesTheHandAndIsOfferedAgain() throws Exception {
        grab(0, "daijia", 2001, yesterdayAt(10, 0));
        host.type("refuse_cause", "客户联系不上");
        host.click("order_refuse_btn");
        // After the refusal with a cause, the order-in-hand panel is hidden.
        assertEquals(View.GONE, host.view("order_in_hand").getVisibility());
        assertNull(BaseOrder.find(2001, "daijia"));
        // The server's order loses its driverId, which leaves it open to other drivers.
        assertFalse(Host.server().order("daijia", 2001).has("driverId"));
    }

    @Test
    public void theDaijiaAdjustmentPromptsComeOnTheScreensThread() throws Exception {
        final List<String> shown = new ArrayList<>();
        // The proxy view records each call's method name with its thread's name and returns null
        // for every method.
        BaseOrderView view = (BaseOrderView) Proxy.newProxyInstance(BaseOrderView.class.getClassLoader(),
                new Class<?>[]{BaseOrderView.class}, (proxy, method, args) -> {
                    shown.add(method.getName() + " on " + Thread.currentThread().getName());
                    return null;
                });
        DJPresenter presenter = new DJPresenter(host.screen(), 2001);
        presenter.setMV(new DJModel(host.screen()), view);
        presenter.mileageAddTimer();
        // The sleeps give each timer time to fire before the next one starts and before settle
        // runs the pending work.
        Thread.sleep(600);
        presenter.feeAddTimer();
        Thread.sleep(600);
        host.settle();
        String main = Thread.currentThread().getName();
        // Both prompts, in timer order, reach the view on the thread that runs the test, which
        // under Robolectric is the main looper thread.
        assertEquals(Arrays.asList("showMileageTop on " + main, "showFeeTop on " + main), shown);
    }
}
