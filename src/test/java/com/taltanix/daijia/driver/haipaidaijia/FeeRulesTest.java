/*
 * Exercises the driver's fee rules through FeeChoiceActivity, the list, and FeeSetActivity, the
 * editor, against Host's in-process server seeded with one rule. Tests drive the screens with Host
 * clicks, typing and time dialogs. They then read the rules back from the server with serverRules,
 * which settles first so pending requests have landed. Period rows in time_zone_con and list rows
 * in calc_recycler are found by child index, and their views by id name. The editor's refusals
 * cover a missing name, a gap between periods, a period without a cost and an eleventh period.
 */
package com.taltanix.daijia.driver.haipaidaijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltanix.daijia.driver.haipaidaijia.adapter.FeeChoiceAdapter;
import com.taltanix.daijia.driver.haipaidaijia.bean.CalcRuleBean;
import com.taltanix.daijia.driver.haipaidaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.haipaidaijia.bean.PriceInfo;
import com.taltanix.daijia.driver.haipaidaijia.view.FeeChoiceActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.FeeSetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * The driver's own fee rules: the list, creating, editing and deleting one, and picking one.
 * The seeded driver has one rule, "日夜两段" (id 3001).
 */
@RunWith(RobolectricTestRunner.class)
public class FeeRulesTest {

    /**
     * A new one per test; its constructor resets the server, so each test starts with the single
     * seeded rule.
     */
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = StartTest.logIn(new Host());
    }

    /** Opens the list as the home grid's cus_calc entry does. */
    private void openList() throws Exception {
        // Started without the fromMakeUp and ruleAreaId extras that pickModeReturnsTheChosenRule
        // passes.
        host.start(new Intent(RuntimeEnvironment.getApplication(), FeeChoiceActivity.class));
    }

    /** A view of the fee rule list's row. */
    private View inRow(int row, String idName) {
        // getChildAt counts laid-out rows, so row equals the list position only while the list is
        // scrolled to its top.
        View item = ((RecyclerView) host.view("calc_recycler")).getChildAt(row);
        // getIdentifier gives 0 for a name the app's package does not hold, so a misspelt name
        // finds no view.
        return item.findViewById(item.getResources().getIdentifier(idName, "id", item.getContext().getPackageName()));
    }

    /** Picks a time on a period row's start or end field. */
    private void pick(int row, String idName, int hour, int minute) throws Exception {
        // row counts from 0 among the period rows in time_zone_con.
        View period = ((ViewGroup) host.view("time_zone_con")).getChildAt(row);
        // Clicked directly, skipping Host's shown check; the click opens the time dialog that
        // host.time then fills and confirms.
        period.findViewById(period.getResources().getIdentifier(idName, "id", period.getContext().getPackageName())).performClick();
        // The parts are joined unpadded, so hour 9 and minute 0 give "9:0", which host.time splits
        // and parses back into 9 and 0.
        host.time(hour + ":" + minute);
    }

    /** Adds a period row with its times and, if given, its cost. */
    private void addPeriod(int row, int fromHour, int fromMinute, int toHour, int toMinute, String cost) throws Exception {
        // row must be the index the new row takes: 0 for the first period, 1 for the second.
        host.click("add_rule_btn");
        pick(row, "start_time", fromHour, fromMinute);
        pick(row, "end_time", toHour, toMinute);
        // With a null cost the row's cost field is left as created, which is how
        // aRuleWithNoNameAGapOrAPeriodWithoutCostIsRefused builds a period without a cost.
        if (cost != null) {
            View period = ((ViewGroup) host.view("time_zone_con")).getChildAt(row);
            ((EditText) period.findViewById(R.id.edit_cost)).setText(cost);
        }
    }

    private void typeFees() throws Exception {
        // The created-rule test expects the field to hold "3.5" after "3.55", so the second
        // decimal is dropped, not rounded up to 3.6.
        host.type("edit_qb_lc", "3.55");
        host.type("mileage_unit", "1");
        // The created-rule test expects djglCost 9999.9 back from the server after this 99999.
        host.type("mileage_unit_fee", "99999");
        host.type("wait_time_unit", "5");
        host.type("wait_time_unit_fee", "2");
    }

    private JsonArray serverRules() throws Exception {
        // Settling first lets requests the screens made reach the server, so the rules read are
        // current.
        host.settle();
        return Host.server().areas();
    }

    @Test
    public void aRuleCoveringTheDayAcrossMidnightIsCreatedAndListed() throws Exception {
        openList();
        host.click("add");
        assertTrue(host.screen() instanceof FeeSetActivity);
        host.type("edit_rule_name", "早晚");
        // 6:00-21:59 and 22:00-5:59 meet a minute apart at both ends; the second runs past
        // midnight, and together they cover all 24 hours.
        addPeriod(0, 6, 0, 21, 59, "30");
        addPeriod(1, 22, 0, 5, 59, "40");
        typeFees();
        assertEquals("3.5", ((EditText) host.view("edit_qb_lc")).getText().toString());
        host.click("save_set");

        assertEquals("保存成功", host.toast());
        assertTrue(host.screen() instanceof FeeChoiceActivity);
        assertTrue(host.show().contains("早晚"));
        // The seeded rule keeps index 0, so the new rule is read at index 1.
        JsonObject saved = serverRules().get(1).getAsJsonObject();
        assertEquals("早晚", saved.get("name").getAsString());
        // Each period carries the rule's shared fees as well as its own cost: here cost 40 beside
        // qblc 3.5.
        JsonObject second = saved.getAsJsonArray("chargeStartTimes").get(1).getAsJsonObject();
        assertEquals(22, second.get("startHour").getAsInt());
        assertEquals(40, second.get("cost").getAsDouble(), 0);
        assertEquals(3.5, second.get("qblc").getAsDouble(), 0);
        assertEquals(9999.9, second.get("djglCost").getAsDouble(), 0);
    }

    @Test
    public void aRuleIsEditedWithNewTimesThenDeleted() throws Exception {
        openList();
        // Clicking the row's top expands it, and the expanded part lists the seeded rule's
        // periods.
        inRow(0, "rl_top").performClick();
        host.settle();
        assertEquals(View.VISIBLE, inRow(0, "expandable_layout").getVisibility());
        assertTrue(host.show().contains("08:00-23:59"));
        // A click on the expanded part opens the editor for that rule, with one row per period.
        inRow(0, "expandable_layout").performClick();
        host.settle();
        assertEquals(2, ((ViewGroup) host.view("time_zone_con")).getChildCount());

        host.type("edit_rule_name", "日夜");
        // End 8:59 and start 9:00 move the boundary an hour later, keeping the two periods a
        // minute apart, so the second becomes 09:00-23:59.
        pick(0, "end_time", 8, 59);
        pick(1, "start_time", 9, 0);
        host.click("save_set");
        assertEquals("保存成功", host.toast());
        // Still index 0: the edit replaces the rule rather than adding one.
        JsonObject rule = serverRules().get(0).getAsJsonObject();
        assertEquals("日夜", rule.get("name").getAsString());
        assertEquals(9, rule.getAsJsonArray("chargeStartTimes").get(1).getAsJsonObject().get("startHour").getAsInt());
        // The list must reload after saving for the expanded row to show the new time.
        inRow(0, "rl_top").performClick();
        host.settle();
        assertTrue(host.show().contains("09:00-23:59"));

        inRow(0, "expandable_layout").performClick();
        host.settle();
        // The seeded rule is the only one, so deleting it empties the server's list and the empty
        // view shows.
        host.click("del_model");
        assertEquals("删除成功", host.toast());
        assertEquals(0, serverRules().size());
        assertEquals(View.VISIBLE, host.view("empty_con").getVisibility());
    }

    @Test
    public void aRuleWithNoNameAGapOrAPeriodWithoutCostIsRefused() throws Exception {
        openList();
        host.click("add");
        // 0:00-11:59 and 12:30-23:59 leave 12:00-12:29 uncovered, and the second period has no
        // cost.
        addPeriod(0, 0, 0, 11, 59, "30");
        addPeriod(1, 12, 30, 23, 59, null);
        typeFees();
        host.click("save_set");
        // The name is checked before the periods.
        assertEquals("请输入规则名称", host.toast());

        host.type("edit_rule_name", "有空档");
        host.click("save_set");
        assertEquals("时间段不合法：各时间段须相隔1分钟、连起来覆盖全天，并都填写收费", host.toast());

        // no gap now, but the second period's cost was never typed
        pick(1, "start_time", 12, 0);
        host.click("save_set");
        assertEquals("时间段不合法：各时间段须相隔1分钟、连起来覆盖全天，并都填写收费", host.toast());
        assertTrue(host.screen() instanceof FeeSetActivity);
        // None of the refused saves reached the server; only the seeded rule is there.
        assertEquals(1, serverRules().size());
    }

    @Test
    public void aRuleOfTenPeriodsOpensWithAllOfThem() throws Exception {
        CalcRuleBean rule = new CalcRuleBean();
        rule.id = 3001L;
        rule.name = "十段";
        rule.chargeStartTimes = new ArrayList<>();
        // Hours run i=0 from 0 to 14, i=1 to 8 each the single hour 14+i (15 to 22), and i=9 from
        // 23 to 23: ten periods covering the day.
        for (int i = 0; i < 10; i++) {
            PriceInfo period = new PriceInfo();
            period.startHour = i == 0 ? 0 : 14 + i;
            period.endHour = i == 9 ? 23 : 14 + i;
            period.endMinute = 59;
            rule.chargeStartTimes.add(period);
        }
        // The editor takes the rule as the JSON Gson writes for it, in the jsonStr extra.
        host.start(new Intent(RuntimeEnvironment.getApplication(), FeeSetActivity.class)
                .putExtra("jsonStr", new Gson().toJson(rule)));
        assertEquals(10, ((ViewGroup) host.view("time_zone_con")).getChildCount());
        // At ten rows the add button gives a toast and adds no row.
        host.click("add_rule_btn");
        assertEquals("最多添加10个时间段", host.toast());
        assertEquals(10, ((ViewGroup) host.view("time_zone_con")).getChildCount());
    }

    @Test
    public void aListRefusedOrNotAnsweredStopsTheSpinner() throws Exception {
        // Saving a replaced employToken with update makes the server refuse the list; the saved
        // token is put back before the second case.
        DriverInfo driver = DriverApp.getInstance().getDriverInfo();
        String token = driver.employToken;
        driver.employToken = "expired";
        driver.update();
        openList();
        // The refused request must still stop the SwipeRefreshLayout spinner.
        assertEquals("请求失败（-1）", host.toast());
        assertFalse(((SwipeRefreshLayout) host.view("calc_refresh")).isRefreshing());

        driver.employToken = token;
        driver.update();
        // a rule the server cannot read: it drops the connection
        serverRules().get(0).getAsJsonObject().remove("driverId");
        // A second list screen is pushed over the first, so its own request meets the altered
        // rule.
        openList();
        assertEquals("网络连接失败，请稍后重试", host.toast());
        assertFalse(((SwipeRefreshLayout) host.view("calc_refresh")).isRefreshing());
    }

    @Test
    public void aRecycledRowOfARuleWithoutPeriodsKeepsNothingOfTheRuleBefore() throws Exception {
        openList();
        RecyclerView list = (RecyclerView) host.view("calc_recycler");
        // The seeded rule, with its periods, is read from the server's JSON into the bean the
        // adapter holds; the second rule is new and has no periods.
        CalcRuleBean periods = new Gson().fromJson(serverRules().get(0), CalcRuleBean.class);
        CalcRuleBean none = new CalcRuleBean();
        // Both are marked selected, yet the test expects the second bind to show collapsed details
        // and empty texts.
        periods.isSelected = none.isSelected = true;
        ((FeeChoiceAdapter) list.getAdapter()).setData(Arrays.asList(periods, none));
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder is bound to position 0 and then to position 1, as a RecyclerView does when it
        // reuses a row.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);

        View details = row.itemView.findViewById(R.id.expandable_layout);
        assertFalse(((ExpandableLayout) details).isExpanded());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.txt_2)).getText().toString());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.txt_3)).getText().toString());
        // Clicking the details of the rule without periods must leave the list screen on top.
        details.performClick();
        host.settle();
        assertTrue(host.screen() instanceof FeeChoiceActivity);
    }

    @Test
    public void pickModeReturnsTheChosenRule() throws Exception {
        // In this mode the list is expected to show a default entry, with the seeded rule at row
        // 1; start returns the pushed screen, which is kept to read its result.
        Activity picker = host.start(new Intent(RuntimeEnvironment.getApplication(), FeeChoiceActivity.class)
                .putExtra("fromMakeUp", true).putExtra("ruleAreaId", -1L));
        assertTrue(host.show().contains("默认计费规则"));
        inRow(1, "rl_top").performClick();
        host.settle();
        host.click("sure_select");

        // The result is read from the picker itself, since it was started directly and no screen
        // below asked for it.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(3001L, result.getLongExtra("ruleAreaId", 0));
        assertEquals("日夜两段", result.getStringExtra("ruleName"));
        // sure_select must also finish the picker.
        assertTrue(picker.isFinishing());
    }
}
