/*
 * Checks the wallet screens reached from the home: payment details with paging, the recharge
 * screen and withdrawal to a card. Each test starts logged in through StartTest.logIn. Paging
 * tests scroll the detail list and call settle() so the next page load finishes, then count the
 * adapter's items. Some tests change server or local state first, such as the driver's token, id
 * or balance, to force a failure or an edge case. After each action the tests compare the screen,
 * the toast and the server's balance.
 */
package com.taltanix.daijia.driver.haipaidaijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taltanix.daijia.driver.haipaidaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.haipaidaijia.view.ApplyTixian;
import com.taltanix.daijia.driver.haipaidaijia.view.DetailActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.PayCentreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The wallet from the home screen: payment details and a withdrawal to a bank card.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        // Each test starts from the home screen, already logged in.
        host = StartTest.logIn(new Host());
    }

    private String text(String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    private int rows() {
        // This counts the adapter's items, not the rows on screen: 10 after the first page and 12
        // after the second.
        return ((RecyclerView) host.view("detail_recyclerView")).getAdapter().getItemCount();
    }

    /** Swipes the details down; the list comes to rest at its end. */
    private void scrollDown() throws Exception {
        ((RecyclerView) host.view("detail_recyclerView")).smoothScrollBy(0, 10000);
        // Without settle(), the next-page load would not have run by the time rows() is read.
        host.settle();
    }

    private String serverBalance() throws Exception {
        // The server keeps the balance as a formatted string such as "200.00".
        return Host.server().driver(StartTest.PHONE).get("virtual").getAsString();
    }

    @Test
    public void theDetailsShowTheServersPaymentsAndTheNextPageOnScroll() throws Exception {
        host.click("home_detail");
        assertTrue(host.screen() instanceof DetailActivity);
        assertEquals("200.00", text("rebate_number"));
        assertEquals(10, rows());
        assertEquals("代驾收入", text("detail_type"));
        // The first row is the newest payment from the server: an income of 48.00.
        assertEquals("+48.00元", text("detail_money"));

        scrollDown();
        assertEquals(12, rows());
        assertFalse(((SwipeRefreshLayout) host.view("detail_refreshLayout")).isRefreshing());
    }

    @Test
    public void theHomeOpensTheRecharge() throws Exception {
        host.click("home_recharge");
        assertTrue(host.screen() instanceof PayCentreActivity);
        assertEquals("200.00", text("pay_balance"));
    }

    @Test
    public void aFailedNextPageLoadStopsTheSpinnerAndSkipsNoPage() throws Exception {
        host.click("home_detail");
        DriverInfo driver = DriverApp.getInstance().getDriverInfo();
        String token = driver.employToken;
        // The bad token is saved locally, so the next-page request fails. The count stays at 10
        // and the spinner must stop.
        driver.employToken = "expired";
        driver.update();
        scrollDown();
        assertEquals(10, rows());
        assertFalse(((SwipeRefreshLayout) host.view("detail_refreshLayout")).isRefreshing());

        // Once the token is restored, the same scroll must bring 12 rows. So the failed page was
        // requested again, not skipped.
        driver.employToken = token;
        driver.update();
        scrollDown();
        assertEquals(12, rows());
    }

    @Test
    public void aNextPageTheServerDoesNotAnswerShowsTheNetworkError() throws Exception {
        host.click("home_detail");
        // a driver the server cannot read: it drops the connection
        JsonObject driver = Host.server().driver(StartTest.PHONE);
        // The id is put back right after the scroll so that the shared server entry is whole for
        // later requests.
        JsonElement id = driver.remove("id");
        scrollDown();
        driver.add("id", id);
        assertEquals("网络连接失败，请稍后重试", host.toast());
        assertFalse(((SwipeRefreshLayout) host.view("detail_refreshLayout")).isRefreshing());
    }

    @Test
    public void aCustomRechargeOfOnlyAPointIsNoAmount() throws Exception {
        host.click("home_recharge");
        // A lone decimal point must count as no amount at all.
        host.type("pay_custom", ".");
        host.click("pay_zhiFuBao");
        assertEquals("请选择或输入充值金额", host.toast());
    }

    /** Opens the withdrawal from the home screen and asks for this amount to this card. */
    private void withdraw(String cardNo, String amount) throws Exception {
        // The home is only opened when not already on the withdrawal screen, so repeated calls
        // reuse the same form.
        if (!(host.screen() instanceof ApplyTixian)) {
            host.click("home_tixian");
        }
        host.type("edit_card_no", cardNo);
        host.type("edit_card_name", "王师傅");
        host.type("edit_money", amount);
        host.click("btn_tixian");
    }

    @Test
    public void aWithdrawalWithinTheRulesLowersTheBalanceOnTheServerAndOnTheScreen() throws Exception {
        withdraw("6222021234567890", "100");
        assertEquals("提现申请已提交", host.toast());
        assertTrue(host.screen() instanceof MainActivity);
        // 200.00 - 100 leaves 100.00 on the server.
        assertEquals("100.00", serverBalance());

        host.click("home_tixian");
        assertEquals("100.00", text("pay_balance"));
        // The bank and card fields show the bank that goes with this card number.
        assertEquals("工商银行", text("bank_txt"));
        assertEquals("6222021234567890", text("card_no_txt"));
    }

    @Test
    public void anAmountOutsideTheQuotaOrNotAMultipleOfTheBaseShowsTheHintAndSendsNothing() throws Exception {
        // Each of the two amounts must show the hint, keep the form open and leave the server
        // balance at 200.00.
        for (String amount : new String[]{"40", "55"}) {
            withdraw("6222021234567890", amount);
            assertEquals(amount, View.VISIBLE, host.view("illegal_hint").getVisibility());
            assertTrue(host.screen() instanceof ApplyTixian);
        }
        assertEquals("200.00", serverBalance());
    }

    @Test
    public void aWithdrawalWithNoBalanceKnownAsksFirst() throws Exception {
        // With virtual removed, the app has no balance to compare against, so it must ask for
        // confirmation before withdrawing.
        Host.server().driver(StartTest.PHONE).remove("virtual");
        withdraw("6222021234567890", "100");
        assertTrue(host.show().contains("提现后余额将低于上班所需的最低余额，确定提现吗？"));
    }

    @Test
    public void aMissingBankFieldIsRefused() throws Exception {
        // No bank is filled in for this card number, so the bank field is left empty and the
        // withdrawal is refused.
        withdraw("6000123412341234", "100");
        assertEquals("请输入开户银行", host.toast());
        assertTrue(host.screen() instanceof ApplyTixian);
        assertEquals("200.00", serverBalance());
    }
}
