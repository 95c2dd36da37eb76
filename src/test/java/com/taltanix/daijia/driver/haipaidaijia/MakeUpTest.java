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
import com.taltanix.daijia.driver.haipaidaijia.view.ManuallyLocateActivity;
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
        host = StartTest.logIn(new Host());
        host.click("home_makeup");
    }

    /** Picks a place with the place picker. */
    private void place(String view, String name, double lat, double lng) throws Exception {
        ManuallyLocateActivity.next.add(new Object[]{name, lat, lng});
        host.click(view);
    }

    private String text(String idName) {
        return ((TextView) host.view(idName)).getText().toString();
    }

    @Test
    public void aDaijiaOrderWithAPickedRuleIsTheOrderInHandAtWork() throws Exception {
        host.click("business_daijia");
        place("order_location", "人民广场", 31.2304, 121.4737);
        place("end_location", "外滩", 31.2400, 121.4900);
        host.click("change_calc");
        host.tap("日夜两段");
        host.click("sure_select");
        assertEquals("计费规则：日夜两段", text("rule_name"));
        host.type("order_phone", "13912345678");
        host.type("order_contact", "吴先生");
        host.click("order_create");

        assertTrue(host.screen() instanceof WorkActivity);
        List<DynamicOrder> inHand = DynamicOrder.findAll();
        assertEquals(1, inHand.size());
        BaseOrder order = BaseOrder.find(inHand.get(0).orderId, "daijia");
        assertEquals("外滩", order.toPlace);
        assertEquals("13912345678", order.passengerPhone);
        assertEquals(2, PriceInfo.findByOrderIdAndOrderType(order.orderId, "daijia").size());
        assertTrue(text("order_in_hand").contains("外滩"));
        JsonObject made = Host.server().order("daijia", order.orderId);
        assertEquals(1001, made.get("driverId").getAsLong());
        assertEquals(3001, made.get("areaId").getAsLong());
    }

    @Test
    public void aFreightOrderKeepsItsWaypointsInOrder() throws Exception {
        host.click("business_huoyun");
        place("b_start_container", "七宝", 31.159, 121.348);
        host.type("input_text", "孙老板");
        host.click("android:id/button1");
        assertEquals("孙老板", text("b_start_name"));
        String[] jings = {"九亭", "泗泾"};
        for (String jing : jings) {
            place("add_jing", jing, 31.12, 121.30);
            host.click("android:id/button1");
        }
        place("b_end_container", "松江", 31.032, 121.227);
        host.click("android:id/button1");
        host.click("need_move");
        host.type("order_phone", "13900000004");
        host.click("order_create");

        long orderId = DynamicOrder.findAll().get(0).orderId;
        String[] route = {"七宝", "九亭", "泗泾", "松江"};
        List<WayPoint> points = WayPoint.findByOrderId(orderId);
        assertEquals(route.length, points.size());
        for (int i = 0; i < route.length; i++) {
            assertEquals(route[i], points.get(i).address);
        }
        JsonObject made = Host.server().order("freight", orderId);
        assertEquals("松江", made.get("toPlace").getAsString());
        assertTrue(made.get("flitting").getAsBoolean());
    }

    @Test
    public void anErrandOrderHasItsTypeAndATypeChangedIsPricedAgain() throws Exception {
        host.click("business_paotui");
        place("order_location", "静安寺", 31.2235, 121.446);
        place("end_location", "徐家汇", 31.195, 121.437);
        host.tap("帮我送");
        host.tap("帮我买");
        host.type("order_phone", "13900000002");
        host.click("order_create");
        assertEquals("类型已更换，价格已重新估算", host.toast());

        host.click("order_create");
        assertEquals("补单成功", host.toast());
        long orderId = DynamicOrder.findAll().get(0).orderId;
        assertEquals("帮我买", PTOrder.findByID(orderId).errandType);
        assertEquals("徐家汇", Host.server().order("errand", orderId).get("toPlace").getAsString());
    }

    @Test
    public void aMissingPhoneOrStartIsRefused() throws Exception {
        // the widget's make-up entry opens the screen too
        host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("flag", 1));
        assertTrue(host.screen() instanceof OrderMakeUpActivity);
        host.click("business_daijia");
        host.click("order_create");
        assertEquals("请输入正确的客户手机号", host.toast());
        host.type("order_phone", "13912345678");
        host.click("order_create");
        assertEquals("请选择出发地", host.toast());
        assertTrue(DynamicOrder.findAll().isEmpty());
    }

    @Test
    public void theEstimateFollowsTheMileage() throws Exception {
        host.click("business_daijia");
        place("order_location", "人民广场", 31.2304, 121.4737);
        place("end_location", "近处", 31.2394, 121.4737);
        assertEquals("约1.0公里", text("mileage_txt"));
        double near = Double.parseDouble(text("es_money_txt"));
        place("end_location", "远处", 31.3159, 121.4737);
        assertEquals("约9.5公里", text("mileage_txt"));
        // beyond the 3 km of the start price, 3 yuan each km begun
        assertEquals(near + 7 * 3, Double.parseDouble(text("es_money_txt")), 0.001);
    }
}
