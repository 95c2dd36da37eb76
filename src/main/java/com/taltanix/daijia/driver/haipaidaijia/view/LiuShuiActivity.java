/*
 * Lists the driver's completed orders for the period given by the "type" extra, together with
 * their count and the sum of realCash. The driver can also file a reimbursement for a tapped
 * order. onCreate loads one page through BodyCallback, and the result replaces both the orders
 * field and the adapter data. The item click listener reads orders by position, so the field and
 * the adapter must hold the same list.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.adapter.LiuShuiAdapter;
import com.taltanix.daijia.driver.haipaidaijia.bean.LiushuiBean;
import com.taltanix.daijia.driver.haipaidaijia.http.ApiService;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.ToastUtil;
import com.taltanix.daijia.driver.haipaidaijia.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 流水：extra中type（如today）这段时间完成的订单和合计；公司允许报销时，点一单可以提交报销
 */
public class LiuShuiActivity extends BaseActivity {

    /**
     * Only page 1 with up to 100 orders is requested, so the count and the total cover at most
     * these orders.
     */
    private static final int LIMIT = 100;

    private ApiService api = RetrofitUtils.createApi(ApiService.class);
    private String employToken;
    /**
     * Replaced as a whole when the list loads. The click listener indexes into it by adapter
     * position.
     */
    private List<LiushuiBean> orders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liushui);
        setStateBar();
        employToken = DriverApp.getInstance().getDriverInfo().employToken;
        final TextView totalText = (TextView) findViewById(R.id.liushui_total);
        RecyclerView list = (RecyclerView) findViewById(R.id.liushui_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        final LiuShuiAdapter adapter = new LiuShuiAdapter(this);
        adapter.setOnItemClickListener(new LiuShuiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                baoxiao(orders.get(position));
            }
        });
        list.setAdapter(adapter);
        showLoading(true);
        // The type extra is passed through unchanged. The loading indicator shown here is hidden
        // by BodyCallback whether the call succeeds or fails.
        api.businessProcess(employToken, null, getIntent().getStringExtra("type"), 1, LIMIT).enqueue(new BodyCallback(this) {
            @Override
            void onData(JsonElement data) {
                orders = Utils.jsonToArrayList(data.toString(), LiushuiBean.class);
                adapter.setData(orders);
                // The sum is kept as a double and formatted with two decimals. For example, 12.5 +
                // 30 + 7.25 is shown as "49.75", and a single 10 is shown as "10.00".
                double total = 0;
                for (LiushuiBean order : orders) {
                    total += order.realCash;
                }
                totalText.setText(getString(R.string.liushui_total, orders.size(), new DecimalFormat("0.00").format(total)));
            }
        });
    }

    /**
     * 报销：填金额和说明后提交
     */
    private void baoxiao(final LiushuiBean order) {
        // The dialog is dismissed only after a successful submit. A bad amount or a server error
        // leaves the entered text in place for another try.
        View view = View.inflate(this, R.layout.dialog_baoxiao, null);
        final EditText moneyEdit = view.findViewById(R.id.baoxiao_money);
        final EditText memoEdit = view.findViewById(R.id.baoxiao_memo);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.baoxiao, order.orderNumber))
                .setView(view)
                .show();
        view.findViewById(R.id.baoxiao_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double money;
                try {
                    // An empty or non-numeric amount throws NumberFormatException and only shows a
                    // prompt. Input such as " 35.5 " is trimmed and becomes 35.5.
                    money = Double.parseDouble(moneyEdit.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ToastUtil.showMessage(LiuShuiActivity.this, getString(R.string.please_baoxiao_money));
                    return;
                }
                showLoading(true);
                // The memo is trimmed and may be an empty string.
                api.BaoXiao(employToken, order.orderId, order.orderType, money, memoEdit.getText().toString().trim())
                        .enqueue(new BodyCallback(LiuShuiActivity.this) {
                            @Override
                            void onData(JsonElement data) {
                                dialog.dismiss();
                                ToastUtil.showMessage(LiuShuiActivity.this, getString(R.string.baoxiao_success));
                            }
                        });
            }
        });
    }
}
