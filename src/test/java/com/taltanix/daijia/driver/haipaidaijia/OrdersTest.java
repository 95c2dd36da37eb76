package com.taltanix.daijia.driver.haipaidaijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.taltanix.daijia.driver.haipaidaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.PriceInfo;
import com.taltanix.daijia.driver.haipaidaijia.bean.WayPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * At work: the orders to grab, taking them, and their announcement.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = StartTest.atWork(new Host());
    }

    private int shown() {
        return ((ViewPager) host.view("orders_pager")).getAdapter().getCount();
    }

    @Test
    public void everyKindShownIsTakenAndKeptWithItsRulesAndRunningState() throws Exception {
        String[] kinds = {"daijia", "errand", "zhuanche", "freight", "zhuanxian"};
        assertEquals(5, shown());
        assertEquals("DJ20261212001", ((TextView) host.view("dingDan_Id")).getText().toString());
        for (int i = 0; i < kinds.length; i++) {
            long orderId = 2001 + i;
            host.click("grab_btn");
            assertNotNull(kinds[i], BaseOrder.find(orderId, kinds[i]));
            DynamicOrder running = DynamicOrder.findByIDAndType(orderId, kinds[i]);
            assertEquals(0, running.subStatus);
            // daijia the company's three periods, the others their type's or line's one rule
            assertEquals(i == 0 ? 3 : 1, PriceInfo.findByOrderIdAndOrderType(orderId, kinds[i]).size());
            assertEquals(1001, Host.server().order(kinds[i], orderId).get("driverId").getAsLong());
            assertEquals(4 - i, shown());
        }
        assertEquals(3, WayPoint.findByOrderId(2004).size());
        assertTrue(((TextView) host.view("order_in_hand")).getText().toString().contains("虹桥火车站"));
    }

    @Test
    public void anOrderTakenByAnotherDriverIsRefused() throws Exception {
        Host.server().order("daijia", 2001).addProperty("driverId", 1002);
        host.click("grab_btn");
        assertEquals("订单已被其他司机抢走", host.toast());
        assertNull(BaseOrder.find(2001, "daijia"));
        assertFalse(DynamicOrder.findAll().iterator().hasNext());
        assertEquals(4, shown());
    }

    @Test
    public void theAnnouncedDistanceFollowsTheDriversUploadedPlace() throws Exception {
        // from his last known place, by 常熟路
        assertTrue(host.spoken().contains("抢单，代驾订单。距您，3.1公里。从人民广场，到虹桥火车站。"));
        assertEquals("9分钟", ((TextView) host.view("dingDan_time")).getText().toString());
        host.locate(31.2504, 121.4737);
        // the minute's upload
        host.waitMinutes(1);
        host.back();
        host.click("home_work");
        assertTrue(host.spoken().contains("抢单，代驾订单。距您，2.2公里。从人民广场，到虹桥火车站。"));
        assertEquals("7分钟", ((TextView) host.view("dingDan_time")).getText().toString());
    }
}
