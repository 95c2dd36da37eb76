/*
 * Main on-duty screen for the driver. Going on or off duty calls the server, and on success flips
 * DriverInfo.status, starts or stops the refresh loop and starts or stops the timing and location
 * services. While the driver is on duty, a Handler reloads the grab list every ten seconds. An
 * order not seen before is announced through PlayMusicService. Grabbing an order fetches its
 * details by type and saves the order, its price rules and a DynamicOrder row. The first
 * DynamicOrder drives the step button. Non-errand steps go through a newly built presenter for
 * that order type, which calls back into this screen's BaseOrderView methods; errand orders open
 * their own flow screens.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.adapter.QDAdapter;
import com.taltanix.daijia.driver.haipaidaijia.api.Api;
import com.taltanix.daijia.driver.haipaidaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.DJOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.haipaidaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.HYOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.NoticeInfo;
import com.taltanix.daijia.driver.haipaidaijia.bean.PTOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.PriceInfo;
import com.taltanix.daijia.driver.haipaidaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.haipaidaijia.http.ApiService;
import com.taltanix.daijia.driver.haipaidaijia.http.NormalBody;
import com.taltanix.daijia.driver.haipaidaijia.mvp.dj.DJModel;
import com.taltanix.daijia.driver.haipaidaijia.mvp.dj.DJPresenter;
import com.taltanix.daijia.driver.haipaidaijia.mvp.hy.HYModel;
import com.taltanix.daijia.driver.haipaidaijia.mvp.hy.HYPresenter;
import com.taltanix.daijia.driver.haipaidaijia.mvp.orderbase.BaseOrderPresenter;
import com.taltanix.daijia.driver.haipaidaijia.mvp.orderbase.BaseOrderView;
import com.taltanix.daijia.driver.haipaidaijia.mvp.pt.PTFlowActivity;
import com.taltanix.daijia.driver.haipaidaijia.mvp.pt.PtUpFlowActivity;
import com.taltanix.daijia.driver.haipaidaijia.mvp.zc.ZCModel;
import com.taltanix.daijia.driver.haipaidaijia.mvp.zc.ZCPresenter;
import com.taltanix.daijia.driver.haipaidaijia.mvp.zx.ZXModel;
import com.taltanix.daijia.driver.haipaidaijia.mvp.zx.ZXPresenter;
import com.taltanix.daijia.driver.haipaidaijia.rxhttp.HttpResultFunc;
import com.taltanix.daijia.driver.haipaidaijia.rxhttp.MySubscriber;
import com.taltanix.daijia.driver.haipaidaijia.rxhttp.NoErrSubscriberListener;
import com.taltanix.daijia.driver.haipaidaijia.service.LocService;
import com.taltanix.daijia.driver.haipaidaijia.service.PlayMusicService;
import com.taltanix.daijia.driver.haipaidaijia.service.TimeKeepingService;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtilsWx;
import com.taltanix.daijia.driver.haipaidaijia.utils.StringUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.ToastUtil;
import com.taltanix.daijia.driver.haipaidaijia.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 上班界面：上班、下班，待抢订单（上班时定时刷新，新订单语音播报）、抢单、手中的订单，
 * 无网络提示，未读通知数。
 * 代驾、专车、货运和专线没有流程界面，手中订单就是它们的流程：按钮经订单类型的Presenter
 * 做下一步，等候（2、5）打开等候界面，行驶中（3）打开计价器，结算中（4）打开结算界面
 */
public class WorkActivity extends BaseActivity implements BaseOrderView {

    /**
     * Delay between grab-list reloads: 10,000 ms, which is 10 s.
     */
    private static final long REFRESH_MILLIS = 10000;
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_ID = "YOUR_WX_APP_ID";

    private TextView statusText;
    private Button workBtn;
    private TextView noNetBar;
    private TextView noticeCount;
    private View ordersCon;
    private ViewPager ordersPager;
    private Button grabBtn;
    private TextView orderInHand;
    private Button orderStepBtn;
    private View orderRefuseCon;
    private EditText refuseCause;
    private DynamicOrder inHand;
    private BaseOrderPresenter presenter;
    private QDAdapter adapter;
    /**
     * Replaced as a whole on each successful load. The grab button picks from it by the pager's
     * current page, so it must match what the adapter shows.
     */
    private List<BaseOrder> orders = new ArrayList<>();
    /**
     * Each key is orderType followed by orderId; for example, "errand" and 15 give "errand15". The
     * set lasts as long as this activity, so each order is announced at most once per instance.
     */
    private final Set<String> seenOrders = new HashSet<>();
    private final Handler handler = new Handler();
    /**
     * Each run reposts itself, so the loop keeps going until removeCallbacks runs in onPause or in
     * changeWork.
     */
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            loadOrders();
            // The next run is scheduled right away rather than after the response arrives, so a
            // reload starts every REFRESH_MILLIS however long a request takes.
            handler.postDelayed(this, REFRESH_MILLIS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);
        setStateBar();
        statusText = (TextView) findViewById(R.id.work_status);
        workBtn = (Button) findViewById(R.id.work_btn);
        noNetBar = (TextView) findViewById(R.id.no_net_bar);
        noticeCount = (TextView) findViewById(R.id.notice_count);
        ordersCon = findViewById(R.id.orders_con);
        ordersPager = (ViewPager) findViewById(R.id.orders_pager);
        grabBtn = (Button) findViewById(R.id.grab_btn);
        orderInHand = (TextView) findViewById(R.id.order_in_hand);
        orderStepBtn = (Button) findViewById(R.id.order_step_btn);
        orderRefuseCon = findViewById(R.id.order_refuse_con);
        refuseCause = (EditText) findViewById(R.id.refuse_cause);
        adapter = new QDAdapter(this, (MapView) findViewById(R.id.orders_map));
        ordersPager.setAdapter(adapter);
        workBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeWork();
            }
        });
        grabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Grabs the order on the page the pager currently shows.
                grab(orders.get(ordersPager.getCurrentItem()));
            }
        });
        orderStepBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextStep();
            }
        });
        findViewById(R.id.order_refuse_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // presenter() builds a fresh presenter for the current inHand order before the
                // refusal and its typed reason are sent.
                presenter().refuseOrder(refuseCause.getText().toString());
            }
        });
        showStatus();
        // 补单建好的订单已是司机手中的订单：取详情保存
        if (getIntent().hasExtra("orderId")) {
            BaseOrder made = new BaseOrder();
            // Only the id and type are filled in. findOne needs nothing else to pick its endpoint
            // and fetch the full details.
            made.orderId = getIntent().getLongExtra("orderId", 0);
            made.orderType = getIntent().getStringExtra("orderType");
            findOne(made);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unread-notice count and the in-hand order are redrawn each time the screen comes
        // back, for example after a flow screen has moved the order on.
        refreshNotice();
        showOrderInHand();
        if (atWork()) {
            // onPause removed the callback, so the loop is restarted here and the background
            // services are started again.
            handler.post(refresh);
            background(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops reloads while the screen is hidden. presenter is null until a step or refusal has
        // built one.
        handler.removeCallbacks(refresh);
        if (presenter != null) {
            presenter.onPause();
        }
    }

    private boolean atWork() {
        // Any nonzero status counts as on duty; changeWork stores 1 for on and 0 for off.
        return DriverApp.getInstance().getDriverInfo().status != 0;
    }

    private void showStatus() {
        boolean atWork = atWork();
        statusText.setText(atWork ? R.string.at_work : R.string.off_work);
        workBtn.setText(atWork ? R.string.go_off_work : R.string.go_to_work);
        ordersCon.setVisibility(atWork ? View.VISIBLE : View.GONE);
    }

    /**
     * 上班或下班，服务器确认后改本地司机状态
     */
    private void changeWork() {
        final DriverInfo driverInfo = DriverApp.getInstance().getDriverInfo();
        // The direction is fixed by the status at click time: 0 means go online, anything else
        // means go offline.
        final boolean goOnline = driverInfo.status == 0;
        ApiService api = RetrofitUtils.createApi(ApiService.class);
        Call<NormalBody> call = goOnline ? api.online(driverInfo.employToken) : api.offline(driverInfo.employToken);
        showLoading(true);
        call.enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                hideLoading();
                NormalBody body = response.body();
                // A null body is handled like a network failure. The Throwable passed is null, and
                // onFailure does not read it.
                if (body == null) {
                    onFailure(call, null);
                } else if (body.code == 0) {
                    // The local status changes only after the server returns code 0, and
                    // updateBasic then saves it.
                    driverInfo.status = goOnline ? 1 : 0;
                    driverInfo.updateBasic();
                    showStatus();
                    // Existing callbacks are removed first so only one refresh loop can run. Going
                    // online then starts a new loop immediately.
                    handler.removeCallbacks(refresh);
                    if (goOnline) {
                        handler.post(refresh);
                    }
                    background(goOnline);
                    DriverApp.getInstance().sendAppWidgetBroadcast();
                } else {
                    ToastUtil.showMessage(WorkActivity.this, body.message);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                hideLoading();
                ToastUtil.showMessage(WorkActivity.this, RetrofitUtils.codeString(WorkActivity.this, -100));
            }
        });
    }

    /**
     * 上班时开始定位和每分钟计时；下班停止计时，手中没有订单时停止定位
     */
    private void background(boolean atWork) {
        // Every call sends the timing service an explicit start or stop action.
        startService(new Intent(this, TimeKeepingService.class)
                .setAction(atWork ? TimeKeepingService.START_JISHI : TimeKeepingService.STOP_JISHI));
        Intent location = new Intent(this, LocService.class).setAction(LocService.ACTION_START_LOCATION);
        if (atWork) {
            startService(location);
        } else if (DynamicOrder.findAll().isEmpty()) {
            stopService(location);
        }
    }

    /**
     * 待抢订单；新出现的订单语音播报
     */
    private void loadOrders() {
        RetrofitUtils.createApi(ApiService.class).indexOrders(DriverApp.getInstance().getDriverInfo().employToken)
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        NormalBody body = response.body();
                        // A reply that arrives after the driver has gone off duty is dropped, so
                        // it cannot refill the hidden list.
                        if (body == null || body.code != 0 || !atWork()) {
                            return;
                        }
                        List<BaseOrder> list = Utils.jsonToArrayList(body.data.toString(), BaseOrder.class);
                        // A null parse result becomes an empty list, which hides the grab button.
                        orders = list == null ? new ArrayList<BaseOrder>() : list;
                        adapter.setQdData(orders);
                        grabBtn.setVisibility(orders.isEmpty() ? View.GONE : View.VISIBLE);
                        BaseOrder newOrder = null;
                        for (BaseOrder order : orders) {
                            // add returns true only for a key it has not seen. Every new key is
                            // recorded, but only the first new order in list order is announced.
                            // For example, if A (seen), B (new) and C (new) come back, B is
                            // announced and C is only marked as seen.
                            if (seenOrders.add(order.orderType + order.orderId) && newOrder == null) {
                                newOrder = order;
                            }
                        }
                        if (newOrder != null) {
                            announce(newOrder);
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                    }
                });
    }

    private void announce(BaseOrder order) {
        // Plays the new_msg sound through PlayMusicService and passes along the order's distance,
        // places, type and detail service.
        Intent intent = new Intent(this, PlayMusicService.class);
        intent.setAction(PlayMusicService.ACTION_START_PLAY);
        intent.putExtra("music", R.raw.new_msg);
        intent.putExtra("from", "order");
        intent.putExtra("intentType", "grab");
        intent.putExtra("distance", order.distance);
        intent.putExtra("fromPlace", order.fromPlace);
        intent.putExtra("toPlace", order.toPlace);
        intent.putExtra("orderType", order.orderType);
        intent.putExtra("detailType", order.detailService);
        startService(intent);
    }

    /**
     * 按订单类型抢单，抢到后取订单详情保存
     */
    private void grab(final BaseOrder order) {
        DriverInfo driver = DriverApp.getInstance().getDriverInfo();
        ApiService api = RetrofitUtils.createApi(ApiService.class);
        ApiService apiWx = RetrofitUtilsWx.createApi(ApiService.class);
        // The sign is computed from appKey and orderId in insertion order, which is why a
        // LinkedHashMap is used. Only the errand and zhuanche grabs send it.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("appKey", APP_KEY);
        params.put("orderId", String.valueOf(order.orderId));
        String sign = Utils.getMapKV(params);
        Call<NormalBody> call;
        // Dispatches on the order type. Errand, freight and zhuanche go through the
        // RetrofitUtilsWx client. Zhuanxian sends the driver's profile fields. Any other type uses
        // the rush-order call with the driver's token.
        switch (order.orderType) {
            case "errand":
                call = apiWx.ptGrab(order.orderId, APP_KEY, driver.employToken, sign, APP_ID);
                break;
            case "freight":
                call = apiWx.hyGrab(order.orderId, driver.employToken, APP_KEY);
                break;
            case "zhuanche":
                call = apiWx.zcGrab(order.orderId, APP_KEY, driver.employToken, sign, APP_ID);
                break;
            case "zhuanxian":
                call = api.zxGrab(order.orderId, driver.id, driver.realName, driver.phone, driver.userName,
                        driver.starLevel, driver.photo, driver.companyId, APP_KEY);
                break;
            default:
                call = api.getRushOrder(order.orderId, driver.employToken);
                break;
        }
        showLoading(true);
        call.enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                hideLoading();
                NormalBody body = response.body();
                if (body == null) {
                    onFailure(call, null);
                } else if (body.code == 0) {
                    // On success, findOne fetches the full order with the same id and type, then
                    // saves it and refreshes the screen.
                    findOne(order);
                } else {
                    ToastUtil.showMessage(WorkActivity.this, body.message);
                    // On a nonzero code, the server's message is shown and the list is reloaded so
                    // it matches the server.
                    loadOrders();
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                hideLoading();
                ToastUtil.showMessage(WorkActivity.this, RetrofitUtils.codeString(WorkActivity.this, -100));
            }
        });
    }

    private void findOne(final BaseOrder order) {
        Api api = Api.getInstance();
        Observable<? extends BaseOrder> findOne;
        // Uses the same type dispatch as grab, but over the clients of the Api singleton.
        // HttpResultFunc unwraps each reply into the concrete order class that keep later checks
        // with instanceof.
        switch (order.orderType) {
            case "errand":
                findOne = api.apiWx.ptFindOne(order.orderId, APP_KEY).map(new HttpResultFunc<PTOrder>(this));
                break;
            case "freight":
                findOne = api.apiWx.hyFindOne(order.orderId, APP_KEY).map(new HttpResultFunc<HYOrder>(this));
                break;
            case "zhuanche":
                findOne = api.apiZc.zcFindOne(order.orderId, APP_KEY, null).map(new HttpResultFunc<ZCOrder>(this));
                break;
            case "zhuanxian":
                findOne = api.apiDj.zxFindOne(order.orderId, DriverApp.getInstance().getDriverInfo().employToken)
                        .map(new HttpResultFunc<ZXOrder>(this));
                break;
            default:
                findOne = api.apiDj.djFindOne(order.orderId).map(new HttpResultFunc<DJOrder>(this));
                break;
        }
        // The request runs on the io scheduler and the result arrives on the main thread, so
        // onNext can update views.
        findOne.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<BaseOrder>(this, true, true, new NoErrSubscriberListener<BaseOrder>() {
                    @Override
                    public void onNext(BaseOrder taken) {
                        // The order is saved under the type string from the request, not one read
                        // from the response.
                        keep(taken, order.orderType);
                        // The list is reloaded so the grabbed order drops out of it. The in-hand
                        // text and step button are then redrawn from the new DynamicOrder row.
                        loadOrders();
                        showOrderInHand();
                    }
                }));
    }

    /**
     * 保存抢到的订单、它的计价规则和动态数据
     */
    private void keep(BaseOrder taken, String orderType) {
        // Any class other than the four checked here is cast to ZXOrder.
        if (taken instanceof DJOrder) {
            ((DJOrder) taken).saveOrder();
        } else if (taken instanceof ZCOrder) {
            ((ZCOrder) taken).saveOrder();
        } else if (taken instanceof PTOrder) {
            ((PTOrder) taken).saveOrder();
        } else if (taken instanceof HYOrder) {
            ((HYOrder) taken).saveOrder();
        } else {
            ((ZXOrder) taken).saveOrder();
        }
        // Each price rule is tagged with the order's id and type before saving, so the rules can
        // be found by order.
        if (taken.chargeStartTimes != null) {
            for (PriceInfo price : taken.chargeStartTimes) {
                price.orderId = taken.orderId;
                price.orderType = orderType;
                price.save();
            }
        }
        // This row is what marks the order as in hand. showOrderInHand, showStep and background
        // all read DynamicOrder.findAll.
        DynamicOrder dynamicOrder = new DynamicOrder();
        dynamicOrder.orderId = taken.orderId;
        dynamicOrder.orderType = orderType;
        dynamicOrder.save();
    }

    private void showOrderInHand() {
        StringBuilder text = new StringBuilder();
        // Adds one order_in_hand line per in-hand order. A null end address prints as empty text,
        // and trim removes the surrounding whitespace from the joined result.
        for (DynamicOrder dynamicOrder : DynamicOrder.findAll()) {
            BaseOrder order = BaseOrder.find(dynamicOrder.orderId, dynamicOrder.orderType);
            text.append(getString(R.string.order_in_hand, order.getOrderType(this), order.getStartAddr(),
                    order.getEndAddr() == null ? "" : order.getEndAddr()));
        }
        orderInHand.setText(text.toString().trim());
        // The text view is hidden when there is no in-hand order.
        orderInHand.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
        showStep();
    }

    /**
     * 第一个手中订单的下一步；跑腿订单走它自己的流程
     */
    private void showStep() {
        List<DynamicOrder> all = DynamicOrder.findAll();
        // Only the first in-hand order gets a step button; any others appear only in the text.
        inHand = all.isEmpty() ? null : all.get(0);
        orderStepBtn.setVisibility(inHand == null ? View.GONE : View.VISIBLE);
        // The refuse area shows only for a non-errand order whose subStatus is below 3 or exactly
        // 7, because && binds tighter than ||. For example, -1, 0, 1, 2 and 7 show it, while 3, 4
        // and 5 hide it.
        orderRefuseCon.setVisibility(inHand == null || isErrand() || inHand.subStatus >= 3 && inHand.subStatus != 7 ? View.GONE : View.VISIBLE);
        if (inHand == null) {
            return;
        }
        if (isErrand()) {
            orderStepBtn.setText(R.string.open_errand);
            return;
        }
        // Each label matches the action nextStep takes for the same subStatus. Any value not
        // listed, such as 4, falls through to settlement.
        switch (inHand.subStatus) {
            case -1:
                orderStepBtn.setText(R.string.order_accept);
                break;
            case 0:
                orderStepBtn.setText(R.string.order_go);
                break;
            case 1:
                orderStepBtn.setText(R.string.order_arrive);
                break;
            case 7:
                orderStepBtn.setText(R.string.order_start_wait);
                break;
            case 2:
            case 5:
                orderStepBtn.setText(R.string.order_to_wait);
                break;
            case 3:
                orderStepBtn.setText(R.string.order_to_meter);
                break;
            default:
                orderStepBtn.setText(R.string.order_to_settle);
                break;
        }
    }

    /**
     * inHand is non-null here, because showStep hides this button when it finds no order.
     */
    private void nextStep() {
        if (isErrand()) {
            openErrand();
            return;
        }
        // For -1, 0, 1 and 7, the presenter advances the order and redraws through the
        // BaseOrderView callbacks below. 2 and 5 open the waiting screen, 3 opens the meter, and
        // anything else opens SettleActivity.
        switch (inHand.subStatus) {
            case -1:
                presenter().acceptOrder();
                break;
            case 0:
                presenter().goToAppoint();
                break;
            case 1:
                presenter().arriveAppoint();
                break;
            case 7:
                presenter().runBeforeWait();
                break;
            case 2:
            case 5:
                showWaitLayout();
                break;
            case 3:
                showTaxiLayout();
                break;
            default:
                open(SettleActivity.class);
                break;
        }
    }

    private boolean isErrand() {
        // Errand orders skip the presenter steps and the refuse area.
        return inHand.orderType.equals(BaseOrderPresenter.PAOTUI);
    }

    /**
     * 跑腿订单在它自己的界面里走流程：有收件人的送货订单用带地图的界面，
     * 没有收件人的（如代办）用不带地图、收件人电话和重量空着就不显示的界面
     */
    private void openErrand() {
        // A blank recipient phone picks PtUpFlowActivity; otherwise PTFlowActivity opens.
        open(StringUtils.isBlank(PTOrder.findByID(inHand.orderId).phone) ? PtUpFlowActivity.class : PTFlowActivity.class);
    }

    /**
     * 手中订单类型的Presenter，以本界面为View
     */
    private BaseOrderPresenter presenter() {
        // A new presenter is built on every call, and the previous one is paused first.
        if (presenter != null) {
            presenter.onPause();
        }
        long orderId = inHand.orderId;
        // The type constants choose the presenter. Any other type gets DJPresenter.
        switch (inHand.orderType) {
            case BaseOrderPresenter.ZHUANCHE:
                presenter = new ZCPresenter(this, orderId);
                ((ZCPresenter) presenter).setMV(new ZCModel(this), this);
                break;
            case BaseOrderPresenter.HUOYUN:
                presenter = new HYPresenter(this, orderId);
                ((HYPresenter) presenter).setMV(new HYModel(this), this);
                break;
            case BaseOrderPresenter.ZHUANXIAN:
                presenter = new ZXPresenter(this, orderId);
                ((ZXPresenter) presenter).setMV(new ZXModel(this), this);
                break;
            default:
                presenter = new DJPresenter(this, orderId);
                ((DJPresenter) presenter).setMV(new DJModel(this), this);
                break;
        }
        return presenter;
    }

    private void open(Class<?> screen) {
        // The flow screens receive the order id and type under the same extra names that onCreate
        // checks.
        startActivity(new Intent(this, screen).putExtra("orderId", inHand.orderId).putExtra("orderType", inHand.orderType));
    }

    @Override
    public void showBaseInfo() {
        // Presenter callbacks that change the order's state only redraw the in-hand text and step
        // button here.
        showOrderInHand();
    }

    @Override
    public void showToAppointBtn() {
        showStep();
    }

    @Override
    public void showToAppointLayout() {
        showStep();
    }

    @Override
    public void showRunOrWaitLayout() {
        showStep();
    }

    @Override
    public void showTaxiLayout() {
        // The meter and waiting steps hand off to their own full screens.
        open(OldTaximeterActivity.class);
    }

    @Override
    public void showWaitLayout() {
        open(OldMiddleWaitActivity.class);
    }

    @Override
    public void sendWaitSec(int sec) {
    }

    @Override
    public void waitingChange() {
    }

    @Override
    public void travelingChange() {
    }

    @Override
    public void changeEndSuc() {
    }

    @Override
    public void arriveJingSuc() {
    }

    @Override
    public void showMileageTop() {
    }

    @Override
    public void showFeeTop() {
    }

    @Override
    public void initCheating() {
    }

    @Override
    public void expandOrCollsSubInfo(boolean close) {
    }

    public void showNoInternet() {
        // Shows the no-network bar; showInternetReconned hides it again.
        noNetBar.setVisibility(View.VISIBLE);
    }

    public void showInternetReconned() {
        noNetBar.setVisibility(View.GONE);
    }

    public void refreshNotice() {
        // Formats the count returned by NoticeInfo.countNotice into the notice_count string.
        noticeCount.setText(getString(R.string.notice_count, NoticeInfo.countNotice()));
    }
}
