/*
 * Checks the work screen's orders to grab: taking each kind, being refused, the spoken
 * announcement with its distance, the map marker, and the image loading in the hand-over list. The
 * setup puts the driver at work, where five seeded orders fill the pager and the first is
 * announced. shown reads the pager's page count, which drops by one for each order taken.
 * Announcements are started through the sound service directly with the extras the work screen
 * uses, and the spoken texts collected by the host are compared.
 */
package com.taltanix.daijia.driver.haipaidaijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.taltanix.daijia.driver.haipaidaijia.adapter.TurnOrderAdapter;
import com.taltanix.daijia.driver.haipaidaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.PriceInfo;
import com.taltanix.daijia.driver.haipaidaijia.bean.TurnOrderBean;
import com.taltanix.daijia.driver.haipaidaijia.bean.WayPoint;
import com.taltanix.daijia.driver.haipaidaijia.service.PlayMusicService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * At work: the orders to grab, taking them, and their announcement.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    private final Application app = RuntimeEnvironment.getApplication();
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
        // The index into kinds also gives the order id: 2001 + i.
        String[] kinds = {"daijia", "errand", "zhuanche", "freight", "zhuanxian"};
        assertEquals(5, shown());
        assertEquals("DJ20261212001", ((TextView) host.view("dingDan_Id")).getText().toString());
        for (int i = 0; i < kinds.length; i++) {
            long orderId = 2001 + i;
            // The grab button acts on the current page, and after each take the next order moves
            // into that place.
            host.click("grab_btn");
            assertNotNull(kinds[i], BaseOrder.find(orderId, kinds[i]));
            DynamicOrder running = DynamicOrder.findByIDAndType(orderId, kinds[i]);
            // A newly taken order starts at sub-status 0.
            assertEquals(0, running.subStatus);
            // daijia the company's three periods, the others their type's or line's one rule
            assertEquals(i == 0 ? 3 : 1, PriceInfo.findByOrderIdAndOrderType(orderId, kinds[i]).size());
            assertEquals(1001, Host.server().order(kinds[i], orderId).get("driverId").getAsLong());
            // Each grab leaves one page fewer, from 5 down to 0.
            assertEquals(4 - i, shown());
        }
        // The freight order, 2004, keeps three waypoints.
        assertEquals(3, WayPoint.findByOrderId(2004).size());
        assertTrue(((TextView) host.view("order_in_hand")).getText().toString().contains("虹桥火车站"));
    }

    @Test
    public void anOrderTakenByAnotherDriverIsRefused() throws Exception {
        // The server's order already belongs to another driver before the grab.
        Host.server().order("daijia", 2001).addProperty("driverId", 1002);
        host.click("grab_btn");
        assertEquals("订单已被其他司机抢走", host.toast());
        assertNull(BaseOrder.find(2001, "daijia"));
        // A refused grab stores neither the order nor a running entry, and drops the order from
        // the pager.
        assertFalse(DynamicOrder.findAll().iterator().hasNext());
        assertEquals(4, shown());
    }

    @Test
    public void theAnnouncedDistanceFollowsTheDriversUploadedPlace() throws Exception {
        // from his last known place, by 常熟路
        assertTrue(host.spoken().contains("抢单，代驾订单。距您，3.1公里。从人民广场，到虹桥火车站。"));
        assertEquals("9分钟", ((TextView) host.view("dingDan_time")).getText().toString());
        // The new fix has no effect until it is uploaded.
        host.locate(31.2504, 121.4737);
        // the minute's upload
        host.waitMinutes(1);
        host.back();
        host.click("home_work");
        // Returning to work announces again with the distance from the uploaded place.
        assertTrue(host.spoken().contains("抢单，代驾订单。距您，2.2公里。从人民广场，到虹桥火车站。"));
        assertEquals("7分钟", ((TextView) host.view("dingDan_time")).getText().toString());
    }

    private static Object field(Object of, String name) throws Exception {
        // Looks the field up only on the object's own class, not on its superclasses, and throws
        // NoSuchFieldException if it is absent.
        Field field = of.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(of);
    }

    /** The latitude of the first marker on the work screen's map, the order's start. */
    private double mapStart() throws Exception {
        // Reads the map's private overlays list and takes its first item, which is the marker at
        // the order's start.
        Object start = ((List<?>) field(((MapView) host.view("orders_map")).getMap(), "overlays")).get(0);
        return ((LatLng) field(start, "position")).latitude;
    }

    @Test
    public void theMapShowsTheOrderOnScreenNotTheNextOne() throws Exception {
        // the daijia order from 人民广场, then the errand order from 静安寺
        assertEquals(31.2304, mapStart(), 1e-9);
        ((ViewPager) host.view("orders_pager")).setCurrentItem(1, false);
        // Lets the page change reach the map before the map is read.
        host.settle();
        // The map marks the order now on screen, not the next one in the pager.
        assertEquals(31.2235, mapStart(), 1e-9);
    }

    /** An order's announcement as the work screen starts it. */
    private void announce(String fromPlace) {
        // Uses the intent the work screen sends for a grab announcement, with from, intentType and
        // orderType set as it sets them.
        app.startService(new Intent(app, PlayMusicService.class).setAction(PlayMusicService.ACTION_START_PLAY)
                .putExtra("music", R.raw.new_msg).putExtra("from", "order").putExtra("intentType", "grab")
                .putExtra("distance", "1.0").putExtra("fromPlace", fromPlace).putExtra("orderType", "daijia"));
    }

    @Test
    public void twoOrdersArrivingDuringOneToneAreEachAnnouncedOnce() throws Exception {
        // Only what is said after this point is counted, since the setup has already announced an
        // order.
        int before = host.spoken().size();
        announce("静安寺");
        // The second order arrives while the first one's tone is still pending.
        announce("外滩");
        host.settle();
        List<String> said = host.spoken().subList(before, host.spoken().size());
        // Each order is spoken exactly once, in the order they arrived.
        assertEquals(2, said.size());
        assertTrue(said.get(0).contains("从静安寺"));
        assertTrue(said.get(1).contains("从外滩"));
    }

    @Test
    public void aStopAfterTheToneLeavesTheNextOrderAnnounced() throws Exception {
        // A stop that arrives after the tone must not block the next announcement.
        app.startService(new Intent(app, PlayMusicService.class).setAction(PlayMusicService.ACTION_STOP_PLAY));
        host.settle();
        announce("外滩");
        host.settle();
        assertTrue(host.spoken().get(host.spoken().size() - 1).contains("从外滩"));
    }

    private static long volleyThreads() {
        // Counts the live threads that are Volley network dispatchers.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void handOverListsShareOneImageQueue() throws Exception {
        new TurnOrderAdapter(host.screen());
        long threads = volleyThreads();
        new TurnOrderAdapter(host.screen());
        // A second adapter starts no more dispatchers, which shows that the image queue is shared.
        assertEquals(threads, volleyThreads());
    }

    @Test
    public void aRecycledHandOverRowKeepsItsOwnDriversAvatar() throws Exception {
        TurnOrderAdapter adapter = new TurnOrderAdapter(host.screen());
        TurnOrderBean withPhoto = new TurnOrderBean();
        withPhoto.driverHead = System.getProperty("daijia.server") + "/upload/errand/2002_1.png";
        adapter.setData(Arrays.asList(withPhoto, new TurnOrderBean()));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(null, 0);
        adapter.onBindViewHolder(row, 0);
        // The same row is bound to the item with a photo and then to the item without one before
        // the image can load.
        adapter.onBindViewHolder(row, 1);
        // Lets the pending image request finish.
        host.settle();
        ImageView head = (ImageView) row.itemView.findViewById(R.id.driver_head);
        // The row keeps the default avatar of its current item; the photo that loads late is not
        // applied to it.
        assertEquals(R.mipmap.photo_of_customer, shadowOf(head.getDrawable()).getCreatedFromResId());
    }
}
