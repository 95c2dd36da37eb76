package com.taltanix.daijia.driver.haipaidaijia.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.adapter.FeeChoiceAdapter;
import com.taltanix.daijia.driver.haipaidaijia.bean.CalcRuleBean;
import com.taltanix.daijia.driver.haipaidaijia.http.ApiService;
import com.taltanix.daijia.driver.haipaidaijia.http.NormalBody;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.ToastUtil;
import com.taltanix.daijia.driver.haipaidaijia.utils.Utils;
import com.taltanix.daijia.driver.haipaidaijia.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the driver's fee calculation rules and, when opened with fromMakeUp, lets one be picked
 * and returned to the caller. onCreate reads the intent, sets the title and confirm button, and
 * builds the list. onResume then calls loadData, which clears the shared list, fetches the rules,
 * marks the one whose id equals areaId and re-enables the add button. add opens FeeSetActivity
 * unless the rule limit is reached, and because loading repeats on every resume, the list is
 * refetched after returning. sure calls back, which writes the selected rule into the result,
 * before finishing.
 */
public class FeeChoiceActivity extends BaseActivity {
    @Bind(R.id.calc_recycler)
    RecyclerView recyclerView;
    private FeeChoiceAdapter adapter;
    private List<CalcRuleBean> lists;
    @Bind(R.id.calc_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_con)
    LinearLayout emptyCon;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.sure_select)
    Button sureSelect;

    /**
     * back has to run before finish, because a result set after finish is not delivered to the
     * caller.
     */
    @OnClick(R.id.sure_select)
    void sure() {
        back();
        finish();
    }

    @Bind(R.id.add)
    TextView addText;

    @OnClick(R.id.add)
    void add() {
        // In picking mode the list holds an extra default entry, so a size of 6 means 5 real
        // rules; otherwise 5 entries is the limit. Both cases show the same five-rule message.
        if (fromMakeUp) {
            if (lists.size() >= 6) {
                ToastUtil.showMessage(this, getString(R.string.max_5_rules));
                return;
            }
        } else if (lists.size() >= 5) {
            ToastUtil.showMessage(this, getString(R.string.max_5_rules));
            return;
        }

        Intent toFeeIntent = new Intent(this, FeeSetActivity.class);
        startActivity(toFeeIntent);
    }

    private boolean fromMakeUp;
    /**
     * getLongExtra returns a primitive, so areaId is never null after onCreate. With no extra it
     * is -1, which matches the default entry's id and leaves that entry selected in picking mode.
     */
    Long areaId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_choice);
        ButterKnife.bind(this);
        setStateBar();
        fromMakeUp = getIntent().getBooleanExtra("fromMakeUp", false);
        areaId = getIntent().getLongExtra("ruleAreaId", -1L);
        if (fromMakeUp) {
            title.setText(getString(R.string.choice_calc));
            sureSelect.setVisibility(View.VISIBLE);
        } else {
            title.setText(getString(R.string.cus_calc));
            sureSelect.setVisibility(View.GONE);
        }

        lists = new ArrayList<>();
        initRefresh();
        initRecycler();
        // The spinner runs until the load started from onResume ends.
        swipeRefreshLayout.setRefreshing(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume also refreshes the list after FeeSetActivity closes.
        loadData();
    }

    private void initRecycler() {
        final LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new FeeChoiceAdapter(this, fromMakeUp);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.space);
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    private void initRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
    }

    private void loadData() {
        // Adding stays blocked until a successful load, so the rule count checked in add() is
        // accurate; after a failure it stays blocked until a pull-to-refresh or resume succeeds.
        addText.setClickable(false);
        // Clearing before the request empties the screen at once, and the reply then rebuilds the
        // list from scratch.
        lists.clear();
        adapter.notifyDataSetChanged();
        //网络
        ApiService api = RetrofitUtils.createApi(ApiService.class);
        Call<NormalBody> call = api.getListMyArea(DriverApp.getInstance().getDriverInfo().employToken);
        call.enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                NormalBody body = response.body();
                if (body.code == 0) {
                    if (fromMakeUp) {
                        // Picking mode puts a default entry with id -1 first, ahead of the fetched
                        // rules.
                        CalcRuleBean ruleBean = new CalcRuleBean();
                        ruleBean.id = -1L;
                        ruleBean.name = getString(R.string.rule_name_default);
                        lists.add(ruleBean);
                    }

                    // A null parse result leaves only the default entry in picking mode, or an
                    // empty list otherwise.
                    List<CalcRuleBean> rules = Utils.jsonToArrayList(body.data.toString(), CalcRuleBean.class);
                    if (rules != null) {
                        lists.addAll(rules);
                    }
                    swipeRefreshLayout.setRefreshing(false);

                    // Every entry whose id equals areaId is marked selected; back later returns
                    // the first marked one.
                    for (CalcRuleBean rule : lists) {
                        if (areaId != null && areaId.equals(rule.id)) {
                            rule.isSelected = true;
                        }
                    }
                    adapter.setData(lists);
                    // With no entries the refresh layout is hidden and cannot be pulled, so only a
                    // resume reloads the list.
                    if (lists.size() == 0) {
                        emptyCon.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                    } else {
                        emptyCon.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                    }
                    addText.setClickable(true);
                } else {
                    // A non-zero code shows its message but leaves add unclickable, as a network
                    // failure does.
                    swipeRefreshLayout.setRefreshing(false);
                    ToastUtil.showMessage(FeeChoiceActivity.this, RetrofitUtils.codeString(FeeChoiceActivity.this, body.code));
                }

            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                // The spinner stops so that pull-to-refresh can retry the load.
                swipeRefreshLayout.setRefreshing(false);
                hideLoading();
                ToastUtil.showMessage(FeeChoiceActivity.this, RetrofitUtils.codeString(FeeChoiceActivity.this, -100));
            }
        });
    }

    /**
     * Only picking mode sets a result. The first selected entry supplies areaId and the name. If
     * none is selected, areaId keeps its current value, the name is empty, and the result is
     * RESULT_CANCELED with the same extras.
     */
    private void back() {
        if (fromMakeUp) {
            boolean success = false;
            String name = "";
            for (CalcRuleBean rule : lists) {
                if (rule.isSelected) {
                    success = true;
                    areaId = rule.id;
                    name = rule.name;
                    break;
                }
            }
            Intent backData = new Intent();
            backData.putExtra("ruleAreaId", areaId);
            backData.putExtra("ruleName", name);
            if (success) {
                this.setResult(RESULT_OK, backData);
            } else {
                this.setResult(RESULT_CANCELED, backData);
            }
        }
    }


}
