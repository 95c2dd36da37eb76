/*
 * Drives the settle flow through Host, checking both the app's database and the server model that
 * Host.server() holds. Each test starts logged in and at work, with order 2001 of type daijia
 * grabbed. From there it either walks the work screen through to the settle screen or jumps
 * straight there with settle(fare). On that screen btn_settle is pressed twice: the first press
 * sends the amount, which the server stores as realCash, and the second offers the payment ways.
 * The tests then read the local order rows and the server's order, passenger, driver and recharge
 * entries.
 */
package com.taltanix.daijia.driver.haipaidaijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.taltanix.daijia.driver.haipaidaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.haipaidaijia.view.PayCentreActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.SettleActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.WorkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/**
 * Settling the daijia order in hand with the customer, and a driver short of balance recharging.
 */
@RunWith(RobolectricTestRunner.class)
public class SettleTest {

    /**
     * A new Host is built in setUp for each test, so no screen or state carries over between
     * tests.
     */
    private Host host;

    @Before
    public void setUp() throws Exception {
        // The order taken by grab_btn is the one every test later reads as id 2001 of type daijia.
        host = StartTest.atWork(new Host());
        host.click("grab_btn");
    }

    /** Brings the order in hand to settling (4) at this fare and opens the settle screen, as the settle dialog does. */
    private void settle(double fare) throws Exception {
        // The substatus and the fee are each written to the local row, with their own update call,
        // before the screen is started, because the intent carries only the id and the type.
        DynamicOrder running = DynamicOrder.findByIDAndType(2001, "daijia");
        running.subStatus = 4;
        running.updateSubstatus();
        running.shouldCash = fare;
        running.updateFee();
        // The id goes in as a long (2001L), not an int.
        host.start(new Intent(RuntimeEnvironment.getApplication(), SettleActivity.class)
                .putExtra("orderId", 2001L).putExtra("orderType", "daijia"));
    }

    /**
     * This throws ClassCastException if the view with that id is not a TextView.
     */
    private String text(String idName) {
        return ((TextView) host.view(idName)).getText().toString();
    }

    @Test
    public void extraFeesAreConfirmedAndTheCustomerPaysFromHisBalance() throws Exception {
        // from the work screen: go, arrive, wait, drive with the meter, settle
        host.locate(31.2304, 121.4737);
        for (int step = 0; step < 3; step++) {
            host.click("order_step_btn");
        }
        host.click("middle_wait_btn");
        host.click("meter_settle_btn");
        host.clickOnDialog("确定");
        assertEquals("李先生", text("customer_name"));
        // The fare comes from the meter run, so the later sums are taken relative to it. The check
        // uses String.valueOf on a double: a fare of 48.0 must show as "58.0" once the two fees of
        // 5 are added.
        double fare = Double.parseDouble(text("post_paid"));
        host.type("guolu_fee", "5");
        host.type("other_fee", "5");
        assertEquals(String.valueOf(fare + 10), text("post_paid"));

        // After the first press the server's realCash must equal the fare plus both fees. For a
        // fare of 48 that is 58.
        host.click("btn_settle");
        assertEquals(fare + 10, Host.server().order("daijia", 2001).get("realCash").getAsDouble(), 0.001);
        // the customer's 100 covers the fare in all
        host.click("btn_settle");
        host.clickOnDialog("客户余额支付");
        assertTrue(host.screen() instanceof WorkActivity);
        assertEquals(View.GONE, host.view("order_in_hand").getVisibility());
        assertNull(BaseOrder.find(2001, "daijia"));
        assertNull(DynamicOrder.findByIDAndType(2001, "daijia"));
        assertEquals("balance", Host.server().order("daijia", 2001).get("payType").getAsString());
        // The passenger loses the whole settled amount: 100 - (fare + 10), written as 90 - fare. A
        // fare of 48 leaves 42.
        assertEquals(90 - fare, Host.server().entry("passengers", "phone", "13900000001").get("virtual").getAsDouble(), 0.001);
    }

    @Test
    public void theCustomersBalanceIsOfferedWhenItCoversTheFareWithItsFees() throws Exception {
        // 85 plus the two fees of 5 makes 95, which the passenger's 100 still covers, so the
        // balance way must still be offered.
        settle(85);
        host.type("guolu_fee", "5");
        host.type("other_fee", "5");
        host.click("btn_settle");
        host.click("btn_settle");
        host.clickOnDialog("客户余额支付");
        assertEquals("balance", Host.server().order("daijia", 2001).get("payType").getAsString());
    }

    @Test
    public void aDiscountIsShownOnAPhoneWritingDecimalCommas() throws Exception {
        // The default Locale is shared by the whole JVM, so it is restored in finally. Under
        // GERMANY a default-locale format would write "64,0". The assert expects "64.0", which is
        // a fare of 80 with discount 8: 80 × 8 / 10.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Host.server().entry("passengers", "phone", "13900000001").addProperty("discount", 8);
            settle(80);
            assertEquals("64.0", text("post_paid"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aMissingMemoAndFeesPastTheLimitsAreRefused() throws Exception {
        // The setting is saved before settle() opens the screen, so the screen sees mustMemberInfo
        // when it opens.
        SettingInfo settings = SettingInfo.findOne();
        settings.mustMemberInfo = true;
        settings.save();
        settle(80);
        host.click("btn_settle");
        assertEquals("请填写备注", host.toast());

        host.type("edit_remark", "走高架");
        // A toll of 81 is one more than the fare of 80, so the toll check refuses it.
        host.type("guolu_fee", "81");
        host.click("btn_settle");
        assertEquals("过路费不能超过车费", host.toast());

        host.type("guolu_fee", "0");
        // 80 + 9921 = 10001, just over the 10000 limit that the toast names.
        host.type("yuanc_fee", "9921");
        host.click("btn_settle");
        assertEquals("结算金额不能超过10000元", host.toast());
        // None of the refused presses may reach the server, so the order still has no realCash.
        assertFalse(Host.server().order("daijia", 2001).has("realCash"));
    }

    @Test
    public void aDriverShortOfBalanceRechargesAndEveryWayIsAnsweredUnpaid() throws Exception {
        // A fare of 300 is more than the passenger's 100, so the driver pays instead and is sent
        // to the recharge screen.
        settle(300);
        host.click("btn_settle");
        host.click("btn_settle");
        host.clickOnDialog("司机代付");
        assertTrue(host.screen() instanceof PayCentreActivity);
        assertFalse(Host.server().order("daijia", 2001).has("payType"));

        // A package named com.tencent.mm is registered with Robolectric's package manager so that
        // the pay_wenXin way finds it installed.
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
        for (String way : new String[]{"pay_wenXin", "pay_zhiFuBao", "pay_union"}) {
            host.click(way);
            // android:id/button1 is the positive button of each confirm dialog. Only the toast
            // from the last way is asserted.
            host.click("android:id/button1");
        }
        assertEquals("已取消支付", host.toast());
        // One recharge per way must be on the server, and every one of them still unpaid.
        for (String way : new String[]{"wx", "alipay", "unionpay"}) {
            assertFalse(way, Host.server().entry("recharges", "way", way).get("paid").getAsBoolean());
        }
        // The driver's 200.00 must stay unchanged both on the server and on the screen.
        assertEquals("200.00", Host.server().driver(StartTest.PHONE).get("virtual").getAsString());
        assertEquals("200.00", text("pay_balance"));
    }
}
