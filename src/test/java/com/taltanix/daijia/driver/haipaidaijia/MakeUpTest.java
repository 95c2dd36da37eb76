/*
 * Drives the make-up screen, opened from the home entry, to create orders of several kinds and
 * checks where each ends up: the work screen, the local order tables and the order record the
 * server holds. The setup first puts the driver at work with a fix and returns home, so each test
 * starts on the make-up screen with a known location for place searches. The place helper always
 * runs the same picker sequence: open, type the query, search, tap the named result. Other checks
 * cover refused input, an errand type change that needs a second submit, and how the estimate
 * follows the mileage.
 */
package com.taltanix.daijia.driver.haipaidaijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltanix.daijia.driver.haipaidaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.PTOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.PriceInfo;
import com.taltanix.daijia.driver.haipaidaijia.bean.WayPoint;
import com.taltanix.daijia.driver.haipaidaijia.view.OrderMakeUpActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.WorkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Making up an order for a customer, from the home's entry, and finding it at work.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeUpTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        // at work the phone knows where it is, and the place picker searches around it
        host = StartTest.atWork(new Host());
        // The place picker searches around the phone's position, so the fix must be in place
        // before the make-up screen opens.
        host.locate(31.2304, 121.4737);
        host.back();
        host.click("home_makeup");
    }

    /** Picks the place of this name with the place picker, searching for the query. */
    private void place(String view, String query, String name) throws Exception {
        // The view clicked decides which field receives the picked place, for example a start, an
        // end or a waypoint.
        host.click(view);
        host.type("locate_keyword", query);
        host.click("locate_search");
        host.tap(name);
    }

    private String text(String idName) {
        // Fails with a ClassCastException if the id names a view that is not a TextView.
        return ((TextView) host.view(idName)).getText().toString();
    }

    @Test
    public void aDaijiaOrderWithAPickedRuleIsTheOrderInHandAtWork() throws Exception {
        host.click("business_daijia");
        place("order_location", "人民广场", "人民广场加油站");
        place("end_location", "外", "外滩");
        host.click("change_calc");
        host.tap("日夜两段");
        host.click("sure_select");
        assertEquals("计费规则：日夜两段", text("rule_name"));
        host.type("order_phone", "13912345678");
        host.type("order_contact", "吴先生");
        host.click("order_create");

        // Creating the order leaves the make-up screen for the work screen, where the new order is
        // the one in hand.
        assertTrue(host.screen() instanceof WorkActivity);
        List<DynamicOrder> inHand = DynamicOrder.findAll();
        assertEquals(1, inHand.size());
        // The running entry holds only the id, so the order's details come from the order table
        // looked up by that id and the kind.
        BaseOrder order = BaseOrder.find(inHand.get(0).orderId, "daijia");
        assertEquals("外滩", order.toPlace);
        assertEquals("13912345678", order.passengerPhone);
        // The picked rule is stored as two price rows for this order, one for each of its two
        // periods.
        assertEquals(2, PriceInfo.findByOrderIdAndOrderType(order.orderId, "daijia").size());
        assertTrue(text("order_in_hand").contains("外滩"));
        JsonObject made = Host.server().order("daijia", order.orderId);
        assertEquals(1001, made.get("driverId").getAsLong());
        assertEquals(3001, made.get("areaId").getAsLong());
    }

    @Test
    public void aFreightOrderKeepsItsWaypointsInOrder() throws Exception {
        host.click("business_huoyun");
        place("b_start_container", "七宝", "七宝古镇");
        host.type("input_text", "孙老板");
        // After each freight place is picked a dialog asks for a name, and button1 is the
        // AlertDialog's positive button; the start also gets a typed name.
        host.click("android:id/button1");
        assertEquals("孙老板", text("b_start_name"));
        place("add_jing", "九", "九亭");
        host.click("android:id/button1");
        place("add_jing", "泗", "泗泾");
        host.click("android:id/button1");
        place("b_end_container", "松江", "松江大学城");
        host.click("android:id/button1");
        host.click("need_move");
        host.type("order_phone", "13900000004");
        host.click("order_create");

        // Only one order has been made, so the first running entry is the freight order.
        long orderId = DynamicOrder.findAll().get(0).orderId;
        String[] route = {"七宝古镇", "九亭", "泗泾", "松江大学城"};
        List<WayPoint> points = WayPoint.findByOrderId(orderId);
        assertEquals(route.length, points.size());
        // The stored waypoints come back in the order they were picked, start first and end last,
        // not in any sorted order.
        for (int i = 0; i < route.length; i++) {
            assertEquals(route[i], points.get(i).address);
        }
        JsonObject made = Host.server().order("freight", orderId);
        assertEquals("松江大学城", made.get("toPlace").getAsString());
        // Ticking need_move is sent to the server as flitting set to true.
        assertTrue(made.get("flitting").getAsBoolean());
    }

    @Test
    public void anErrandOrderHasItsTypeAndATypeChangedIsPricedAgain() throws Exception {
        host.click("business_paotui");
        place("order_location", "静安", "静安寺");
        place("end_location", "徐家汇", "徐家汇港汇广场");
        host.tap("帮我送");
        host.tap("帮我买");
        host.type("order_phone", "13900000002");
        // After the type changes, the first submit only re-prices and reports that in a toast; no
        // order is made yet.
        host.click("order_create");
        assertEquals("类型已更换，价格已重新估算", host.toast());

        // The second submit with the same type goes through and creates the order.
        host.click("order_create");
        assertEquals("补单成功", host.toast());
        long orderId = DynamicOrder.findAll().get(0).orderId;
        assertEquals("帮我买", PTOrder.findByID(orderId).errandType);
        assertEquals("徐家汇港汇广场", Host.server().order("errand", orderId).get("toPlace").getAsString());
    }

    @Test
    public void aMissingPhoneOrStartIsRefused() throws Exception {
        // the widget's make-up entry opens the screen too
        host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("flag", 1));
        assertTrue(host.screen() instanceof OrderMakeUpActivity);
        host.click("business_daijia");
        host.click("order_create");
        // The phone is checked before the start place, so an empty form reports the phone first.
        assertEquals("请输入正确的客户手机号", host.toast());
        host.type("order_phone", "13912345678");
        host.click("order_create");
        assertEquals("请选择出发地", host.toast());
        // Neither refused submit leaves a running order behind.
        assertTrue(DynamicOrder.findAll().isEmpty());
    }

    @Test
    public void theEstimateFollowsTheMileage() throws Exception {
        host.click("business_daijia");
        place("order_location", "人民广场", "人民广场加油站");
        place("end_location", "外", "外滩");
        // Within the start price's 3 km the estimate is the start price alone, so near serves as
        // the base for the next check.
        assertEquals("约1.9公里", text("mileage_txt"));
        double near = Double.parseDouble(text("es_money_txt"));
        place("end_location", "七宝", "七宝古镇");
        String mileage = text("mileage_txt");
        // beyond the 3 km of the start price, 3 yuan each km begun
        double far = Double.parseDouble(mileage.substring(1, mileage.length() - 2));
        // If far were 12.4 km, ceil(9.4) = 10 km begun beyond the start, so the expected estimate
        // is near + 30.
        assertEquals(near + Math.ceil(far - 3) * 3, Double.parseDouble(text("es_money_txt")), 0.001);
    }
}
