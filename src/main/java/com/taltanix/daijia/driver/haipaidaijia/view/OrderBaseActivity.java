/*
 * Base for the screens of an order in progress. onCreate reads orderId and orderType from the
 * intent, loads the DynamicOrder and BaseOrder from local storage, reads the force-landscape flag
 * and registers for LocService location broadcasts until onDestroy. On each broadcast the dynamic
 * order is reloaded. If it still exists, changeMapLocAndMeterMoney recalculates the fare through
 * CalcUtils, and subclasses override that method to redraw. Shared helpers open the old meter or
 * wait screens, confirm settlement, build the order menu and draw a driving route.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.taltanix.daijia.driver.haipaidaijia.App;
import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.haipaidaijia.mvp.orderbase.BaseOrderPresenter;
import com.taltanix.daijia.driver.haipaidaijia.service.LocService;
import com.taltanix.daijia.driver.haipaidaijia.utils.CalcUtils;
import com.taltanix.daijia.driver.haipaidaijia.widget.BeginOrderPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单界面的基类：按intent的orderId、orderType读出执行中的订单和它的动态数据。
 * 不碰窗口（子类在super.onCreate之后还要requestWindowFeature）。
 */
public abstract class OrderBaseActivity extends BaseActivity {

    /** 设置中的“强制横屏”开关 */
    public static final String FORCE_LAND = "forceLand";

    protected long orderId;
    protected String orderType;
    /**
     * Reloaded from storage on each location broadcast and after each recalculation, so subclasses
     * should read it fresh rather than keep their own copy.
     */
    protected DynamicOrder dynamicOrder;
    protected BaseOrder baseOrder;
    /** 手机上有这个订单时才能继续 */
    protected boolean canNext;
    /**
     * Read once in onCreate, so a settings change applies only to order screens opened afterwards.
     */
    protected boolean forceLand;

    private final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BDLocation location = DriverApp.getInstance().getmLastBDLocation();
            // While the screen is closing, no lookup is made. The null value then makes the
            // receiver return without recalculating, just as when the order is gone.
            dynamicOrder = isFinishing() ? null : DynamicOrder.findByIDAndType(orderId, orderType);
            // 界面正在关闭，或订单已结算删除
            if (dynamicOrder == null) {
                return;
            }
            changeMapLocAndMeterMoney(location);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing orderId defaults to 0. Without orderType, nothing is looked up, so canNext
        // stays false.
        orderId = getIntent().getLongExtra("orderId", 0);
        orderType = getIntent().getStringExtra("orderType");
        if (orderType != null) {
            dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
            baseOrder = BaseOrder.find(orderId, orderType);
        }
        canNext = dynamicOrder != null && baseOrder != null;
        forceLand = App.me().getSharedPreferences().getBoolean(FORCE_LAND, false);
        // The receiver is registered here and removed only in onDestroy, so broadcasts keep
        // arriving while the screen is paused.
        registerReceiver(locationReceiver, new IntentFilter(LocService.BROADCAST_LOCATION));
    }

    @Override
    protected void onDestroy() {
        // This must pair with the registration in onCreate; otherwise the receiver would keep
        // firing after the screen is gone.
        unregisterReceiver(locationReceiver);
        super.onDestroy();
    }

    /**
     * 每个定位点之后重算车费；子类在此更新地图和计价显示
     */
    protected void changeMapLocAndMeterMoney(BDLocation location) {
        // Constructing CalcUtils is the recalculation step; the instance is discarded, and the
        // updated order is read back from storage.
        new CalcUtils(orderId, orderType);
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
    }

    /**
     * 打开计价器（1）或等候界面（0）；只在设置了强制横屏时用这两个界面
     */
    protected void toWhatOld(int what) {
        // When the flag is off, nothing opens.
        if (forceLand) {
            toWhatOldWithoutIsForceLand(what);
        }
    }

    protected void toWhatOldWithoutIsForceLand(int what) {
        // A value of 1 opens OldTaximeterActivity. Any other value, not only 0, opens
        // OldMiddleWaitActivity.
        Intent intent = new Intent(this, what == 1 ? OldTaximeterActivity.class : OldMiddleWaitActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", orderType);
        startActivity(intent);
    }

    /**
     * 回到订单的流程：它在这个界面之下（代驾、专车、货运、专线是上班界面的手中订单，跑腿是它的订单界面）
     */
    public void backToFlow() {
        // Finishing is enough because the flow screen lies below this one in the back stack.
        finish();
    }

    /**
     * 隐藏导航栏，手指从边上划出时暂时显示
     */
    public void setHideVirtualKey(Window window) {
        // With IMMERSIVE_STICKY, the bars reappear briefly after a swipe from the edge and then
        // hide again by themselves.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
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
                // The presenter is paused first to stop timing, so no more time is added before
                // the final fare is computed.
                presenter.onPause();
                new CalcUtils(orderId, orderType);
                dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
                // Substatus 4 is saved before SettleActivity opens, so the settle screen finds the
                // order already in that state.
                dynamicOrder.subStatus = 4;
                dynamicOrder.updateSubstatus();
                Intent intent = new Intent(OrderBaseActivity.this, SettleActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderType", orderType);
                startActivity(intent);
            }
        });
        // Cancel has no listener, so the dialog just closes and the order continues.
        builder.setNegativeButton(getString(R.string.cancel), null);
        return builder.create();
    }

    /**
     * 订单的菜单，type是订单类型
     */
    public BeginOrderPopupWindow initPopupWindow(String type) {
        // The BaseOrder is looked up with the given type, not with orderType.
        return new BeginOrderPopupWindow(this, BaseOrder.find(orderId, type));
    }

    /**
     * 规划驾车路线，画在地图上
     */
    public void searchLine(DrivingRoutePlanOption option, final BaiduMap baiduMap) {
        final RoutePlanSearch search = RoutePlanSearch.newInstance();
        search.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                // The search is destroyed as soon as its result arrives, so each RoutePlanSearch
                // serves a single request.
                search.destroy();
                if (result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
                    return;
                }
                List<LatLng> points = new ArrayList<>();
                // Only the first route line is drawn. The way points of all its steps are joined
                // into one polyline.
                for (DrivingRouteLine.DrivingStep step : result.getRouteLines().get(0).getAllStep()) {
                    points.addAll(step.getWayPoints());
                }
                // The colour is ARGB: alpha 0xCC (204 of 255, about 80% opaque) over the blue
                // 1E88E5. The width is 10 pixels.
                baiduMap.addOverlay(new PolylineOptions().points(points).width(10).color(0xCC1E88E5));
            }
        });
        // The result arrives asynchronously at the listener. Each call adds another polyline and
        // does not remove earlier ones.
        search.drivingSearch(option);
    }
}
