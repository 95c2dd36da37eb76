package com.taltanix.daijia.driver.haipaidaijia.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.taltanix.daijia.driver.haipaidaijia.App;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.haipaidaijia.mvp.orderbase.BaseOrderPresenter;
import com.taltanix.daijia.driver.haipaidaijia.utils.CalcUtils;

/**
 * 订单界面的基类：按intent的orderId、orderType读出执行中的订单和它的动态数据。
 * 不碰窗口（子类在super.onCreate之后还要requestWindowFeature）。
 */
public abstract class OrderBaseActivity extends BaseActivity {

    /** 设置中的“强制横屏”开关 */
    public static final String FORCE_LAND = "forceLand";

    protected long orderId;
    protected String orderType;
    protected DynamicOrder dynamicOrder;
    protected BaseOrder baseOrder;
    /** 手机上有这个订单时才能继续 */
    protected boolean canNext;
    protected boolean forceLand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getLongExtra("orderId", 0);
        orderType = getIntent().getStringExtra("orderType");
        if (orderType != null) {
            dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
            baseOrder = BaseOrder.find(orderId, orderType);
        }
        canNext = dynamicOrder != null && baseOrder != null;
        forceLand = App.me().getSharedPreferences().getBoolean(FORCE_LAND, false);
    }

    /**
     * 结算确认框：确定后停止计时，算出最终车费，进入结算中（4）并打开结算界面
     */
    public AlertDialog settleDialog(final BaseOrderPresenter presenter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.hint));
        builder.setMessage(getString(R.string.sure_settle));
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                presenter.onPause();
                new CalcUtils(orderId, orderType);
                dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
                dynamicOrder.subStatus = 4;
                dynamicOrder.updateSubstatus();
                Intent intent = new Intent(OrderBaseActivity.this, SettleActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderType", orderType);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), null);
        return builder.create();
    }
}
