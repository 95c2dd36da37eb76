/*
 * Shows the driver's payment detail list with pull-to-refresh and paging in steps of ten. onCreate
 * binds the views and calls onInitView, which shows the driver's virtual value, wires the refresh
 * and scroll listeners, builds the list and requests page 0. Each request goes through
 * queryPayments, whose callback stores the server's total, shows or hides the empty view and
 * appends results to the shared detailPayments list, clearing it first for page 0. The page field
 * is shared by the listeners and the callback: the listeners advance or reset it before a request,
 * and a failed request rolls it back.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.adapter.DetailAdapter;
import com.taltanix.daijia.driver.haipaidaijia.bean.DetailPayment;
import com.taltanix.daijia.driver.haipaidaijia.bean.PayDetailResult;
import com.taltanix.daijia.driver.haipaidaijia.http.ApiService;
import com.taltanix.daijia.driver.haipaidaijia.http.NormalBody;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailActivity extends BaseActivity {

    @Bind(R.id.detail_recyclerView)
    RecyclerView detailRecyclerView;

    @Bind(R.id.detail_refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.rebate_number)
    TextView rebateNumber;
    @Bind(R.id.empty_con)
    LinearLayout empty_con;
    private DetailAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private List<DetailPayment> detailPayments;
    /**
     * Zero-based index of the last requested page; the next scroll load asks for page + 1.
     */
    private int page = 0;
    /**
     * Total row count from the server's last successful reply. It stays 0 until then, so (0 + 1) *
     * 10 < 0 fails and scroll loading does nothing before the first page arrives.
     */
    private int total;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);
        setStateBar();
        onInitView();

    }

    protected void onInitView() {

        // Concatenating with an empty string makes the argument a String whatever the field's
        // type, so the CharSequence overload of setText is used.
        rebateNumber.setText(DriverApp.getInstance().getDriverInfo().virtual + "");

        detailPayments = new ArrayList<>();
        setRefreshLayout();
        initRecyclerView();
        // The token from the stored driver info identifies the driver, and every request in this
        // screen asks for 10 rows.
        queryPayments(DriverApp.getInstance().getDriverInfo().employToken, page, 10);
    }

    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        detailRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DetailAdapter(this);
        detailRecyclerView.setAdapter(adapter);
    }


    private void setRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the reply clear the list before adding, so a refresh
                // replaces rows instead of appending them.
                page = 0;
                queryPayments(DriverApp.getInstance().getDriverInfo().employToken, page, 10);
            }
        });
        // The spinner's end offset is 24dp converted to pixels for the current screen density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        detailRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires on every idle scroll state, even mid-list; with total 25, pages 1 and 2
                // are requested (rows 10 and 20 are below 25), and with page 2 loaded, row 30 is
                // not below 25, so it stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // load the next page once scrolling stops
                    if ((page + 1) * 10 < total) {
                        swipeRefreshLayout.setRefreshing(true);
                        page += 1;
                        queryPayments(DriverApp.getInstance().getDriverInfo().employToken, page, 10);

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    /**
     * The page argument is the page being fetched and is captured by the callback; it is separate
     * from the page field that the listeners change.
     */
    public void queryPayments(String employToken, final Integer page, final Integer limit) {
        ApiService apiService = RetrofitUtils.createApi(ApiService.class);
        apiService.queryPayments(employToken, page, limit).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                // The spinner stops for every reply, including error replies, before any checks.
                swipeRefreshLayout.setRefreshing(false);

                if (response.code() != 200) {
                    // Non-200 replies are passed to the failure handler, which shows the network
                    // error.
                    onFailure(call, null);
                    return;
                }
                NormalBody body = response.body();
                if (body.code == 0) {
                    Gson gson = new Gson();
                    PayDetailResult result = gson.fromJson(body.data, PayDetailResult.class);
                    // Stored for the scroll listener's next-page check.
                    total = result.totalElements;
                    if (total == 0) {
                        empty_con.setVisibility(View.VISIBLE);
                    } else {
                        empty_con.setVisibility(View.GONE);
                    }
                    if (page * limit < result.totalElements) {
                    }
                    // Only page 0 clears the list. Later pages append, so rows from earlier pages
                    // stay and the adapter receives the full list.
                    if (page == 0) {
                        detailPayments.clear();
                    }
                    detailPayments.addAll(result.content);
                    adapter.setData(detailPayments);
                } else {
                    ToastUtil.showMessage(DetailActivity.this, RetrofitUtils.codeString(DetailActivity.this, body.code));
                    // Passing a null call rolls the page back but skips the network-error toast,
                    // since the code's message was just shown.
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                // 没加载到：停下转圈，页码退回，下次滚动再加载这一页
                swipeRefreshLayout.setRefreshing(false);
                // For example, a failed request for page 2 sets the field to 1, so the next idle
                // scroll asks for page 2 again; a failed page 0 stays 0.
                DetailActivity.this.page = Math.max(page - 1, 0);
                // 错误码的回复已提示过（传进来的call为空），其余提示网络错误
                if (call != null) {
                    ToastUtil.showMessage(DetailActivity.this, RetrofitUtils.codeString(DetailActivity.this, -100));
                }
            }
        });
    }


}
