/*
 * Shows one errand order and walks the driver through its stages. init loads the PTOrder by
 * orderId, showBaseInfo fills the detail panel and sets up the map and images, and each onResume
 * re-reads DynamicOrder and picks a layout from subStatus. This activity is passed to PTPresenter
 * as its view, so the presenter can invoke the show* and *Change methods, while click handlers
 * call into the presenter. Each layout method sets three marker flags, clears the map and redraws
 * markers, and most then route from the last location. An adjustment panel shifts metered mileage
 * and fee, and thumbnails open a full-width image pager.
 */
package com.taltanix.daijia.driver.haipaidaijia.mvp.pt;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.taltanix.daijia.driver.haipaidaijia.AppManager;
import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.adapter.AdvAdapter;
import com.taltanix.daijia.driver.haipaidaijia.adapter.QDAdapter;
import com.taltanix.daijia.driver.haipaidaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.PTOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.haipaidaijia.bean.WayPoint;
import com.taltanix.daijia.driver.haipaidaijia.cache.BitmapCache;
import com.taltanix.daijia.driver.haipaidaijia.mvp.orderbase.BaseOrderPresenter;
import com.taltanix.daijia.driver.haipaidaijia.utils.CalcUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.StringUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.ToastUtil;
import com.taltanix.daijia.driver.haipaidaijia.utils.Utils;
import com.taltanix.daijia.driver.haipaidaijia.utils.ViewUtil;
import com.taltanix.daijia.driver.haipaidaijia.view.ManuallyLocateActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.OrderBaseActivity;
import com.taltanix.daijia.driver.haipaidaijia.widget.BeginOrderPopupWindow;
import com.taltanix.daijia.driver.haipaidaijia.widget.InputRemarkDialog;
import com.taltanix.daijia.driver.haipaidaijia.widget.SelectDaohangDialog;
import com.taltanix.daijia.driver.haipaidaijia.widget.SlideView;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * PT订单 detail & 操作
 */
public class PTFlowActivity extends OrderBaseActivity implements
        PTContact.View, SlideView.SlideListener, BaiduMap.OnMarkerClickListener {

    @Bind(R.id.settle_layout)
    RelativeLayout settleLayout; //结算层
    @Bind(R.id.go_layout)
    RelativeLayout goLayout;
    @Bind(R.id.wait_time)
    TextView wait_time; //等待- 等待用时
    @Bind(R.id.wait_money)
    TextView wait_money; //等待- 等待费用
    @Bind(R.id.wait_layout_btn)
    Button wait_layout_btn;
    @Bind(R.id.go_run_time)
    TextView go_run_time; //行驶-行驶用时
    @Bind(R.id.go_wait_time)
    TextView go_wait_time; //行驶-等待用时
    @Bind(R.id.go_service_money)
    TextView go_service_money; //行驶-服务费用
    @Bind(R.id.go_run_mileage)
    TextView go_run_mileage; //行驶-行驶里程
    @Bind(R.id.jiedan_layout)
    LinearLayout jiedanLayout; //抢单层
    @Bind(R.id.not_time_layout)
    LinearLayout notTimeLayout; // 等待- 按钮层
    @Bind(R.id.to_appointment)
    Button beginGO;
    @Bind(R.id.expandable_layout_0)
    ExpandableLayout expandableLayout;
    @Bind(R.id.slider)
    SlideView slideView;
    @Bind(R.id.begin_title)
    TextView title;
    @Bind(R.id.begin_menu)
    ImageView menu;
    @Bind(R.id.begin_map)
    MapView map;
    @Bind(R.id.modify)
    ImageView changeEnd;

    @Bind(R.id.detail_img_1)
    ImageView detail_img_1;
    @Bind(R.id.detail_img_2)
    ImageView detail_img_2;
    @Bind(R.id.detail_img_3)
    ImageView detail_img_3;
    @Bind(R.id.detail_img_4)
    ImageView detail_img_4;
    @Bind(R.id.detail_img_5)
    ImageView detail_img_5;

    @Bind(R.id.big_imgs_container)
    LinearLayout big_imgs_container;

    @Bind(R.id.mileage_edit)
    EditText mileageEdit;
    @Bind(R.id.fee_edit)
    EditText feeEdit;
    @Bind(R.id.current_mileage)
    TextView currentMileage;
    @Bind(R.id.current_fee)
    TextView currentFee;

    @Bind(R.id.cheating_layout)
    LinearLayout cheatingLayout;

    @Bind(R.id.mileage_top)
    View mileageTop;
    @Bind(R.id.fee_top)
    View feeTop;

    /**
     * The watchers are kept in fields only so that initCheating can remove the pair it attached
     * last time before adding new ones.
     */
    private TextWatcher mileageWatcher;
    private TextWatcher feeWatcher;

    private ViewPager advPager;
    private RelativeLayout advpager_container;

    /**
     * imgViews holds the five thumbnail slots. smallImgUrls and bigImgUrls are filled in step, so
     * index i names the thumbnail in slot i and page i of the pager.
     */
    private ImageView[] imgViews;
    private List<String> smallImgUrls;
    private List<String> bigImgUrls;

    private PTPresenter presenter;
    private RequestQueue mQueue;
    private ImageLoader imageLoader;
    /**
     * Raw comma-separated entries from ptOrder.images.
     */
    private String[] imgsUrl;
    /**
     * Re-read from storage by orderId in init, changeEndSuc and onActivityResult, so it reflects
     * the last saved state of the order.
     */
    private PTOrder ptOrder;

    private BaiduMap baiduMap;

    /**
     * Marker flags handed to QDAdapter.addSomeMarkerToMap. Each layout method sets all three
     * before it redraws, and the map-loaded callback in onResume reads whatever values they hold
     * when it fires.
     */
    private boolean needVisionStart;
    private boolean needVisionEnd;
    private boolean startCanShow;

    /**
     * Request code for the destination picker started in changeEnd; onActivityResult acts only on
     * this code.
     */
    public static final int END_CODE = 1;

    @Bind(R.id.pt_yuyue)
    TextView ptYuyue;
    @Bind(R.id.pt_yuyue_time)
    TextView ptYuyueTime;
    @Bind(R.id.pt_type)
    TextView ptType;
    @Bind(R.id.pt_start_place)
    TextView ptStartPlace;
    @Bind(R.id.pt_end_place)
    TextView ptEndPlace;
    @Bind(R.id.pt_money_1)
    TextView ptThingMoney;
    @Bind(R.id.pt_money_2)
    TextView ptTotalMoney;
    @Bind(R.id.pt_money_3)
    TextView ptServiceMoney;
    @Bind(R.id.pt_money_4)
    TextView ptExtraMoney;
    @Bind(R.id.pt_shouqi_icon)
    ImageView ptShouqiIcon;
    @Bind(R.id.pt_demand)
    TextView ptDemand;
    @Bind(R.id.pt_call_start)
    Button ptCallStart;
    @Bind(R.id.pt_call_end)
    Button ptCallEnd;
    @Bind(R.id.pt_weight)
    TextView ptWeight;
    @Bind(R.id.pt_things)
    TextView ptThings;
    @Bind(R.id.pt_start_detail_place)
    TextView ptStartDetailPlace;
    @Bind(R.id.pt_end_detail_place)
    TextView ptEndDetailPlace;

    /**
     * Rebuilt on every tap of the menu icon.
     */
    private BeginOrderPopupWindow popupWindow;

    /**
     * Toggles the detail panel; expandOrCollsSubInfo(true) expands it.
     */
    @OnClick(R.id.pt_shouqi_icon)
    void ptExpOrColl() {
        if (expandableLayout.isExpanded()) {
            expandOrCollsSubInfo(false);
        } else {
            expandOrCollsSubInfo(true);
        }
    }

    @OnClick(R.id.pt_call_start)
    void callStart() {
        // Both call handlers dereference ptOrder, which init loads during onCreate, before the
        // layout can receive taps.
        Utils.call(PTFlowActivity.this, ptOrder.passengerPhone);
    }

    @OnClick(R.id.pt_call_end)
    void callEnd() {
        Utils.call(PTFlowActivity.this, ptOrder.phone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When canNext is false the order is missing: nothing is bound, the screen only closes.
        if (!canNext) {
            ToastUtil.showMessage(this, getString(R.string.not_exist_order));
            AppManager.getAppManager().finishAllOrderActivity();
            finish();
            return;
        }
        // The content view must exist before ButterKnife.bind looks up views, and bind must run
        // before init, because showBaseInfo writes to the bound fields at once.
        setContentView(R.layout.activity_pt_up_flow);
        ButterKnife.bind(this);
        setStateBar();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new callback is set on each resume. It reads the flag fields when it runs, so it draws
        // markers with the values the status branch below leaves. routeLine then chooses a route
        // from the stored status.
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                QDAdapter.addSomeMarkerToMap(PTFlowActivity.this, ptOrder, map, needVisionStart, needVisionEnd, startCanShow);
                routeLine();
            }
        });

        // Reloaded on each resume so the branch below works from the latest stored status rather
        // than the one read at an earlier resume.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        expandOrCollsSubInfo(true);
        // Statuses 2 and 5 take the same presenter path, and showWaitLayout later tells them apart
        // by re-reading subStatus. A status not listed here, such as 4 or 6, leaves the layout as
        // it is.
        if (dynamicOrder.subStatus == 0) { //已接单 未启程
            showToAppointBtn();
        } else if (dynamicOrder.subStatus == 1) { //已启程 未到达
            showToAppointLayout();
        } else if (dynamicOrder.subStatus == 2) { //到达等待中
            presenter.wait_changeUi_startTimer_calcMoney();
        } else if (dynamicOrder.subStatus == 3) { //开始计程 行程中
            presenter.drive_changeUi_startTimer_calcMoney();
        } else if (dynamicOrder.subStatus == 5) { //中途等待
            presenter.wait_changeUi_startTimer_calcMoney();
        } else if (dynamicOrder.subStatus == -1) { //未接单
            // Status -1 sets up the screen inline rather than through a layout method. It hides
            // the destination edit and both call buttons, leaves the other layouts as inflated,
            // and routes through the pickup.
            changeEnd.setVisibility(View.GONE);
            ptCallStart.setVisibility(View.GONE);
            ptCallEnd.setVisibility(View.GONE);
            routeLineToEndPassStart(); //显示线路
            title.setText(getString(R.string.wei_jie_dan));
            needVisionStart = true;
            needVisionEnd = true;
            startCanShow = true;
            QDAdapter.addSomeMarkerToMap(this, ptOrder, map, needVisionStart, needVisionEnd, startCanShow);
        } else if (dynamicOrder.subStatus == 7) {
            showRunOrWaitLayout();
        }
    }

    /**
     * 初始化
     */
    private void init() {
        // ptOrder is loaded before the presenter is built and before showBaseInfo, which reads its
        // fields throughout.
        ptOrder = PTOrder.findByID(orderId);
        presenter = new PTPresenter(this, orderId);
        presenter.setMV(new PTModel(this), this);

        showBaseInfo();
    }

    @Override
    public void showBaseInfo() {
        // The flag keeps the screen on for the whole life of this window, not only while driving.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持常亮

        ptStartPlace.setText(ptOrder.fromPlace);
        ptEndPlace.setText(ptOrder.toPlace);
        ptDemand.setText(ptOrder.buyNeeds);
        ptWeight.setText("" + ptOrder.weight);
        ptThingMoney.setText("商品金额" + ptOrder.goodsCash + "元");
        // The total is budgetPay + goodsCash + thanksCash passed through Utils.format; for example
        // 20 + 35.5 + 5 gives Utils.format(60.5) between the two labels. The service-fee line
        // below shows realPay instead of budgetPay.
        ptTotalMoney.setText("订单总金额" + Utils.format(ptOrder.budgetPay + ptOrder.goodsCash + ptOrder.thanksCash) + "元");

        ptServiceMoney.setText("服务费" + ptOrder.realPay + "元");
        ptExtraMoney.setText("额外打赏" + ptOrder.thanksCash + "元");
        ptStartDetailPlace.setText(ptOrder.startDetailed);
        ptEndDetailPlace.setText(ptOrder.endDetailed);
        ptType.setText(ptOrder.errandType);
        // ifNow picks the label. Only a reservation shows the time, formatted as yyyy-MM-dd HH:mm
        // after a separator.
        if (ptOrder.ifNow) {
            ptYuyue.setText("实时");
            ptYuyueTime.setVisibility(View.GONE);
        } else {
            ptYuyue.setText("预约");
            ptYuyueTime.setVisibility(View.VISIBLE);
            ptYuyueTime.setText("  |  " + Utils.DateFormatUtils.format(ptOrder.getTime(), "yyyy-MM-dd HH:mm"));
        }
        ptThings.setText(ptOrder.content);

        slideView.setSlideListener(this);
        map.showZoomControls(false); // 不显示地图伸缩标尺
        loadTextFont(); //加载数字字体
        // initBaiduMap must run here because onResume and every layout method use baiduMap.
        // initHideContainer must come before initAdvContainer, which hands the already filled
        // bigImgUrls list to the pager adapter.
        initBaiduMap();
        initHideContainer();
        initAdvContainer();
        // The popup is recreated on every tap, with the PAOTUI order type passed to the inherited
        // builder.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow = initPopupWindow(BaseOrderPresenter.PAOTUI);
                popupWindow.show(v);
            }
        });
    }

    @Override
    public void expandOrCollsSubInfo(boolean expand) {
        // The arrow turns from 180 to 0 on collapse and from 0 to 180 on expand, so its angle
        // follows the panel state whatever it was before.
        if (!expand) {
            ViewUtil.rotateView(ptShouqiIcon, 180, 0);
            expandableLayout.collapse();
        } else {
            ViewUtil.rotateView(ptShouqiIcon, 0, 180);
            expandableLayout.expand();
        }
    }

    /**
     * Layout for status 0: the start button, the destination edit and both call buttons show.
     * baiduMap.clear removes the previous markers and route before this method adds new ones.
     */
    @Override
    public void showToAppointBtn() {
        needVisionStart = true;
        needVisionEnd = true;
        startCanShow = true;

        changeEnd.setVisibility(View.VISIBLE);
        beginGO.setVisibility(View.VISIBLE);
        settleLayout.setVisibility(View.GONE);
        goLayout.setVisibility(View.GONE);
        jiedanLayout.setVisibility(View.GONE);
        slideView.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);
        ptCallEnd.setVisibility(View.VISIBLE);
        ptCallStart.setVisibility(View.VISIBLE);

        title.setText(getString(R.string.yi_jiedan));
        baiduMap.clear();
        QDAdapter.addSomeMarkerToMap(this, ptOrder, map, needVisionStart, needVisionEnd, startCanShow);
        routeLineToEndPassStart();
    }

    /**
     * Layout for status 1: the slide bar replaces the start button, and sliding it to the end
     * fires onDone. The end flag is false here, and the route goes only to the pickup.
     */
    @Override
    public void showToAppointLayout() {
        needVisionStart = true;
        needVisionEnd = false;
        startCanShow = true;

        changeEnd.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.go_place));
        slideView.setText(getString(R.string.huadongdaoda));
        beginGO.setVisibility(View.GONE);
        slideView.setVisibility(View.VISIBLE);
        goLayout.setVisibility(View.GONE);
        settleLayout.setVisibility(View.GONE);
        jiedanLayout.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);

        baiduMap.clear();
        QDAdapter.addSomeMarkerToMap(this, ptOrder, map, needVisionStart, needVisionEnd, startCanShow);
        routeLineToStart();
    }

    /**
     * onResume uses this for status 7. It shows only the button row for starting a drive or a
     * wait, redraws markers and requests no route.
     */
    @Override
    public void showRunOrWaitLayout() {
        needVisionStart = true;
        needVisionEnd = true;
        startCanShow = true;

        changeEnd.setVisibility(View.VISIBLE);
        beginGO.setVisibility(View.GONE);
        settleLayout.setVisibility(View.GONE);
        goLayout.setVisibility(View.GONE);
        jiedanLayout.setVisibility(View.GONE);
        slideView.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.yi_jiedan));

        baiduMap.clear();
        QDAdapter.addSomeMarkerToMap(this, ptOrder, map, needVisionStart, needVisionEnd, startCanShow);
    }

    /**
     * Layout for status 3: the meter panel goLayout shows and the route runs from the current
     * location to the end point, with the start flag off.
     */
    @Override
    public void showTaxiLayout() {//行程中
        toWhatOld(1);
        needVisionStart = false;
        needVisionEnd = true;
        startCanShow = true;

        changeEnd.setVisibility(View.VISIBLE);
        beginGO.setVisibility(View.GONE);
        settleLayout.setVisibility(View.GONE);
        goLayout.setVisibility(View.VISIBLE);
        jiedanLayout.setVisibility(View.GONE);
        slideView.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);
        title.setText(getString(R.string.zhi_xing_zhong));

        baiduMap.clear();
        QDAdapter.addSomeMarkerToMap(this, ptOrder, map, needVisionStart, needVisionEnd, startCanShow);
        routeLineToEnd();
    }

    @Override
    public void showWaitLayout() { //等待中
        // subStatus is re-read because 2 and 5 share this layout and differ only in the title and
        // the toWhatOld(0) call. wait_layout_btn, labelled here, goes to startDrive, which checks
        // the same status.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        needVisionStart = false;
        needVisionEnd = true;
        startCanShow = true;

        if (dynamicOrder.subStatus == 2) {
            title.setText(getString(R.string.wait_user));
        } else {
            title.setText(getString(R.string.midway_wait));
            toWhatOld(0);
        }
        changeEnd.setVisibility(View.VISIBLE);
        wait_layout_btn.setText(getString(R.string.click_go));
        beginGO.setVisibility(View.GONE);
        slideView.setVisibility(View.GONE);
        goLayout.setVisibility(View.GONE);
        settleLayout.setVisibility(View.VISIBLE);
        jiedanLayout.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);

        baiduMap.clear();
        QDAdapter.addSomeMarkerToMap(this, ptOrder, map, needVisionStart, needVisionEnd, startCanShow);
        routeLineToEnd();
    }

    @Override
    public void changeEndSuc() {
        // ptOrder is reloaded so the label, markers and route use the destination now stored for
        // orderId. The map is not cleared before the markers are added.
        ptOrder = PTOrder.findByID(orderId);
        ptEndPlace.setText(ptOrder.toPlace);
        QDAdapter.addSomeMarkerToMap(this, ptOrder, map, needVisionStart, needVisionEnd, startCanShow);
        routeLine();
    }

    @Override
    public void travelingChange() {
        // A CalcUtils is built only for its constructor's effect. dynamicOrder is re-read
        // afterwards, before the four meter values are shown.
        new CalcUtils(orderId, orderType);
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        go_run_time.setText(String.valueOf(dynamicOrder.travelTime));
        go_wait_time.setText(String.valueOf(dynamicOrder.waitedTime));
        go_service_money.setText(String.valueOf((dynamicOrder.shouldCash)));
        // mileage is held in units 1000 times those displayed, which is why each display divides
        // by 1000 and sureChange multiplies entries by 1000.
        go_run_mileage.setText(Utils.format(dynamicOrder.mileage / 1000));

        // While the adjustment panel is open, it shows the metered values without the manual
        // adjustment. For example, mileage 15000 with changedMileage 3000 displays
        // Utils.format(12000 / 1000), and shouldCash 80 with changedFee 20 displays 60.
        if (cheatingLayout.getVisibility() == View.VISIBLE) {
            currentMileage.setText(Utils.format((dynamicOrder.mileage - dynamicOrder.changedMileage) / 1000));
            currentFee.setText(String.valueOf(dynamicOrder.shouldCash - dynamicOrder.changedFee));
        }
    }

    @Override
    public void waitingChange() {
        // Same refresh pattern as travelingChange, but for the waiting panel's time and fee.
        new CalcUtils(orderId, orderType);
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        wait_time.setText(String.valueOf(dynamicOrder.waitedTime));
        wait_money.setText(String.valueOf((dynamicOrder.waitFee)));
    }

    /**
     * Attaches input clamps to the two edit boxes and shows the totals before adjustment. Each
     * call replaces the pair of watchers the call before added, because toCheating calls it every
     * time.
     */
    @Override
    public void initCheating() {
        // Reloaded so the totals shown at the end of this method use the latest stored adjustment.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        mileageEdit.removeTextChangedListener(mileageWatcher);
        mileageWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every setText here fires afterTextChanged again, and the recursion ends once the
                // rewritten text passes every check. For example, typing 1500 gives i = 1500, the
                // text becomes 1000, and the second pass changes nothing.
                if (StringUtils.isNotBlank(s.toString())) {
                    int i = presenter.getChangedNo(mileageEdit);
                    // Text longer than one character that starts with 0 is replaced by the value
                    // getChangedNo returned for it; a lone 0 is kept.
                    if (s.toString().startsWith("0") && s.toString().length() > 1) {
                        mileageEdit.setText(String.valueOf(i));
                    }
                    // Mileage entries are held to 0..1000 displayed units; the fee watcher below
                    // uses 0..10000.
                    if (i > 1000) {
                        mileageEdit.setText(String.valueOf(1000));
                    }
                    if (i < 0) {
                        mileageEdit.setText(String.valueOf(0));
                    }
                    try {
                        // s is the Editable seen on entry, and after a setText above the edit
                        // holds a new, possibly shorter text. A rewrite from two characters to one
                        // therefore makes setSelection(2) throw, and the catch drops that failure.
                        int length = s.toString().length();
                        mileageEdit.setSelection(length);
                    } catch (Exception e) {
                    }
                }
            }
        };
        mileageEdit.addTextChangedListener(mileageWatcher);

        feeEdit.removeTextChangedListener(feeWatcher);
        feeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isNotBlank(s.toString())) {
                    // Same rules as the mileage watcher, with an upper bound of 10000. Because
                    // feeAdd steps by 10, 9995 + 10 gives 10005, which this watcher rewrites to
                    // 10000.
                    int i = presenter.getChangedNo(feeEdit);
                    if (s.toString().startsWith("0") && s.toString().length() > 1) {
                        feeEdit.setText(String.valueOf(i));
                    }
                    if (i > 10000) {
                        feeEdit.setText(String.valueOf(10000));
                    }
                    if (i < 0) {
                        feeEdit.setText(String.valueOf(0));
                    }
                    try {
                        int length = s.toString().length();
                        feeEdit.setSelection(length);
                    } catch (IndexOutOfBoundsException e) {
                    }
                }
            }
        };
        feeEdit.addTextChangedListener(feeWatcher);

        // Shows the totals without the stored adjustment, as travelingChange does while the panel
        // is open.
        currentMileage.setText(Utils.format((dynamicOrder.mileage - dynamicOrder.changedMileage) / 1000));
        currentFee.setText(String.valueOf(dynamicOrder.shouldCash - dynamicOrder.changedFee));
    }

    @Override
    public void showMileageTop() {
        // Posting to the UI thread lets this be called from any thread; the details panel is
        // collapsed at the same time.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mileageTop.setVisibility(View.VISIBLE);
                expandOrCollsSubInfo(false);
            }
        });
    }

    @Override
    public void showFeeTop() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                feeTop.setVisibility(View.VISIBLE);
                expandOrCollsSubInfo(false);
            }
        });
    }

    @Override
    public void sendWaitSec(int sec) {
    }

    @Override
    public void arriveJingSuc() {
    }

    @Override
    public void onDone() {
        // SlideView calls this when the driver completes the slide shown in status 1.
        presenter.arriveAppoint(); //到达预约地点
    }

    @Override
    protected void changeMapLocAndMeterMoney(BDLocation location) {
        super.changeMapLocAndMeterMoney(location);
        // baiduMap stays null until showBaseInfo runs initBaiduMap, and stays null for good on a
        // screen closed in onCreate.
        if (baiduMap != null) {
            MyLocationData locData = new MyLocationData.Builder()
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .direction(location.getDirection()).build();
            // The location icon and its data are rebuilt on every fix. The camera follows the
            // driver only in statuses 3 and 5.
            MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory.fromResource(R.mipmap.zhuanche_marker_icon));
            baiduMap.setMyLocationData(locData);
            baiduMap.setMyLocationConfigeration(configuration);
            if (dynamicOrder.subStatus == 3 || dynamicOrder.subStatus == 5) {
                MapStatusUpdate mapUp = MapStatusUpdateFactory.newLatLng(new LatLng(
                        location.getLatitude(), location.getLongitude()));
                baiduMap.animateMapStatus(mapUp);
            }
        }
        // The meter values refresh on every fix, whatever the status.
        travelingChange();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case END_CODE:
                    // Missing coordinates default to 0. The place name prefers the business name
                    // and falls back to the detail text: business "" with detail "X" gives toPlace
                    // "X".
                    double toLat = data.getDoubleExtra("lat", 0);
                    double toLng = data.getDoubleExtra("lng", 0);
                    String business = data.getStringExtra("business");
                    String detail = data.getStringExtra("detail");
                    String toPlace = "";
                    if (StringUtils.isNotBlank(business)) {
                        toPlace = business;
                    } else {
                        toPlace = detail;
                    }
                    // ptOrder is reloaded before the presenter is asked to change the destination.
                    ptOrder = PTOrder.findByID(orderId);
                    presenter.changeEnd(toPlace, toLat, toLng);
                    break;
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    private void loadTextFont() {
        // The digital font is read from assets once per call and applied to all six meter fields.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/ds_digbig.ttf");
        go_run_time.setTypeface(typeFace);
        go_wait_time.setTypeface(typeFace);
        go_service_money.setTypeface(typeFace);
        go_run_mileage.setTypeface(typeFace);
        wait_time.setTypeface(typeFace);
        wait_money.setTypeface(typeFace);
    }

    private void initBaiduMap() {
        baiduMap = map.getMap();
        // Marker taps arrive at onMarkerClick, which returns false and so does not claim them.
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setBuildingsEnabled(true);
        baiduMap.setMyLocationEnabled(true);
    }

    //去终点有起点途经
    private void routeLineToEndPassStart() {
        // No route is requested until the app has a last known location.
        BDLocation loc = DriverApp.getInstance().getmLastBDLocation();
        if (loc != null) {
            LatLng latlng = new LatLng(loc.getLatitude(), loc.getLongitude());
            DrivingRoutePlanOption option = new DrivingRoutePlanOption();
            option.from(PlanNode.withLocation(latlng));
            // A zero end latitude or longitude counts as no destination, and the route then stops
            // at the pickup. Otherwise the pickup becomes a waypoint on the way to the end.
            if (ptOrder.endLat != 0d && ptOrder.endLng != 0d) {
                List<PlanNode> passBy = new ArrayList<PlanNode>();
                passBy.add(PlanNode.withLocation(new LatLng(ptOrder.startLat, ptOrder.startLng)));
                option.to(PlanNode.withLocation(new LatLng(ptOrder.endLat, ptOrder.endLng)));
                option.passBy(passBy);
            } else {
                option.to(PlanNode.withLocation(new LatLng(ptOrder.startLat, ptOrder.startLng)));
            }
            searchLine(option, baiduMap);
        }
    }

    //去起点
    private void routeLineToStart() {
        BDLocation loc = DriverApp.getInstance().getmLastBDLocation();
        if (loc != null) {
            LatLng latlng = new LatLng(loc.getLatitude(), loc.getLongitude());
            DrivingRoutePlanOption option = new DrivingRoutePlanOption();
            option.from(PlanNode.withLocation(latlng));
            option.to(PlanNode.withLocation(new LatLng(ptOrder.startLat, ptOrder.startLng)));

            searchLine(option, baiduMap);
        }
    }

    //去终点
    private void routeLineToEnd() {
        // Needs both a location fix and a non-zero end point; without either, no route is
        // requested.
        BDLocation loc = DriverApp.getInstance().getmLastBDLocation();
        if (loc != null) {
            LatLng latlng = new LatLng(loc.getLatitude(), loc.getLongitude());
            DrivingRoutePlanOption option = new DrivingRoutePlanOption();
            option.from(PlanNode.withLocation(latlng));
            if (ptOrder.endLat != 0d && ptOrder.endLng != 0d) {
                option.to(PlanNode.withLocation(new LatLng(ptOrder.endLat, ptOrder.endLng)));
                List<PlanNode> passBy = new ArrayList<PlanNode>();
                passBy.add(PlanNode.withLocation(new LatLng(ptOrder.startLat, ptOrder.startLng)));
                searchLine(option, baiduMap);
            }
        }
    }

    private void routeLine() {
        // Picks the route for the stored status after the map loads and after a destination
        // change. 0 and -1 go via the pickup, 1 goes to the pickup, 3 and 5 go to the end, and 2,
        // 7 or any other status draw none.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        if (dynamicOrder.subStatus == 0) {
            routeLineToEndPassStart();
        } else if (dynamicOrder.subStatus == 1) {
            routeLineToStart();
        } else if (dynamicOrder.subStatus == 2) {
            // 到达等待中不规划路线
        } else if (dynamicOrder.subStatus == 3) {
            routeLineToEnd();
        } else if (dynamicOrder.subStatus == 5) {
            routeLineToEnd();
        } else if (dynamicOrder.subStatus == -1) {
            routeLineToEndPassStart();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @OnClick(R.id.start_click_go)
    void startGo() {
        // Makes the same presenter call that startDrive makes in status 2.
        presenter.runBeforeDrive();
    }

    @OnClick(R.id.start_click_wait)
    void startWait() {
        presenter.runBeforeWait();
    }

    @OnClick(R.id.jiedan_btn)
    void jiedan() {
        presenter.acceptOrder();
    }

    @OnClick(R.id.refuse_btn)
    void refuse() {
        // The typed remark is sent with the refusal only when OK is pressed. Touching outside
        // closes the dialog without refusing.
        final InputRemarkDialog.Builder inputBuilder = new InputRemarkDialog.Builder(this);
        inputBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                presenter.refuseOrder(inputBuilder.getEditStr());
            }
        });
        InputRemarkDialog dialog = inputBuilder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @OnClick(R.id.go_settle)
    void settle() {
        // settleDialog is inherited and is given the presenter to act on.
        final AlertDialog dialog = settleDialog(presenter);
        dialog.show();
    }

    @OnClick(R.id.go_wait)
    void go_wait() {
        // Starts a midway wait; startDrive ends it through middleStart(true).
        presenter.middleWait(true);
    }

    @OnClick(R.id.to_appointment)
    void toAppoint() {
        presenter.goToAppoint();
    }

    @OnClick(R.id.wait_layout_btn)
    void startDrive() {
        // wait_layout_btn serves both kinds of wait, so the stored status decides: 2 begins the
        // trip, and any other status resumes driving after a midway wait.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        if (dynamicOrder.subStatus == 2) {
            presenter.runBeforeDrive();
        } else {
            presenter.middleStart(true);
        }
    }

    @OnClick(R.id.modify)
    void changeEnd() {
        Intent changeEndIntent = new Intent(this, ManuallyLocateActivity.class);
        changeEndIntent.putExtra("hint", getResources().getString(R.string.please_choice_end));
        // The chosen place comes back through onActivityResult under END_CODE.
        startActivityForResult(changeEndIntent, END_CODE);
    }

    /**
     * Statuses 0, 1 and -1 navigate to the start; 2, 3 and 7 navigate to the end; 5 and others
     * show an invalid-place toast, and a phone with no fix yet a no-location one.
     */
    @OnClick(R.id.navigation)
    void navigation() {
        WayPoint toPoint = null;
        if (dynamicOrder.subStatus == 1 || dynamicOrder.subStatus == 0 || dynamicOrder.subStatus == -1) {
            toPoint = new WayPoint();
            toPoint.address = ptOrder.fromPlace;
            toPoint.lat = ptOrder.startLat;
            toPoint.lng = ptOrder.startLng;
        } else if (dynamicOrder.subStatus == 3 || dynamicOrder.subStatus == 7 || dynamicOrder.subStatus == 2) {
            toPoint = new WayPoint();
            toPoint.address = ptOrder.toPlace;
            toPoint.lat = ptOrder.endLat;
            toPoint.lng = ptOrder.endLng;
        }
        if (toPoint != null) {
            BDLocation loc = DriverApp.getInstance().getmLastBDLocation();
            if (loc == null) {
                ToastUtil.showMessage(this, getString(R.string.no_location));
                return;
            }
            SelectDaohangDialog selectDaohangDialog = new SelectDaohangDialog();
            Bundle bundle = new Bundle();
            bundle.putDouble("myLat", loc.getLatitude());
            bundle.putDouble("myLng", loc.getLongitude());
            bundle.putDouble("endLat", toPoint.lat);
            bundle.putDouble("endLng", toPoint.lng);
            selectDaohangDialog.setToPlace(toPoint.address);
            selectDaohangDialog.setContext(this);
            selectDaohangDialog.setArguments(bundle);
            selectDaohangDialog.show(getFragmentManager(), "snai");
        } else {
            ToastUtil.showMessage(this, getString(R.string.invalid_place));
        }
    }

    @OnLongClick(R.id.to_cheating)
    boolean toCheating() {
        // The panel opens only when the order has errandValuationMethod set and the stored setting
        // justPrice is on. The long press is consumed either way.
        if (ptOrder.errandValuationMethod && SettingInfo.findOne().justPrice) {
            // The edits are filled before initCheating swaps the watchers, so on the first open no
            // clamp applies to these values. Mileage shows the stored adjustment divided by 1000.
            mileageEdit.setText(String.valueOf(dynamicOrder.changedMileage / 1000));
            feeEdit.setText(String.valueOf(dynamicOrder.changedFee));
            cheatingLayout.setVisibility(View.VISIBLE);
            initCheating();
        }
        return true;
    }

    @OnClick(R.id.mileage_top)
    void mileageTop() {
        // The button hides while the presenter's timer runs, and showMileageTop shows it again.
        mileageTop.setVisibility(View.GONE);
        presenter.mileageAddTimer();
    }

    @OnClick(R.id.fee_top)
    void feeTop() {
        feeTop.setVisibility(View.GONE);
        presenter.feeAddTimer();
    }

    @OnClick(R.id.mileage_add)
    void mileageAdd() {
        // Mileage steps by 1, and the watcher clamps the result, so 0 - 1 becomes 0 and 1000 + 1
        // becomes 1000.
        int changedMileage = presenter.getChangedNo(mileageEdit);
        mileageEdit.setText(String.valueOf(changedMileage + 1));
    }

    @OnClick(R.id.mileage_sub)
    void mileageSub() {
        int changedMileage = presenter.getChangedNo(mileageEdit);
        mileageEdit.setText(String.valueOf(changedMileage - 1));
    }

    @OnClick(R.id.fee_add)
    void feeAdd() {
        int changeFee = presenter.getChangedNo(feeEdit);
        // Fee steps by 10, and feeWatcher clamps the result to 0..10000.
        feeEdit.setText(String.valueOf(changeFee + 10));
    }

    @OnClick(R.id.fee_sub)
    void feeSub() {
        int changeFee = presenter.getChangedNo(feeEdit);
        feeEdit.setText(String.valueOf(changeFee - 10));
    }

    @OnClick(R.id.sure_change)
    void sureChange() {
        int changedMileage = presenter.getChangedNo(mileageEdit);
        int changedFee = presenter.getChangedNo(feeEdit);
        if (dynamicOrder.mileage + changedMileage < 0) {
            ToastUtil.showMessage(this, getString(R.string.mileage_too_small));
        } else if (dynamicOrder.shouldCash + changedFee < 0) {
            ToastUtil.showMessage(this, getString(R.string.fee_too_small));
        } else {
            // New entries replace the previous adjustment instead of adding to it. With mileage
            // 15000, changedMileage 3000 and an entry of 5, mileage drops to 12000, changedMileage
            // becomes 5000, and mileage ends at 17000. The fee works the same way, without the
            // factor of 1000.
            dynamicOrder.mileage -= dynamicOrder.changedMileage;
            dynamicOrder.changedMileage = changedMileage * 1000;
            dynamicOrder.mileage += dynamicOrder.changedMileage;
            dynamicOrder.shouldCash -= dynamicOrder.changedFee;
            dynamicOrder.changedFee = changedFee;
            dynamicOrder.shouldCash += changedFee;
            // The three updates persist the adjustment, the fee and the mileage, after which the
            // drive layout and its timer restart.
            dynamicOrder.updateChangedMileageAndFee();
            dynamicOrder.updateFee();
            dynamicOrder.updateMileage();
            cheatingLayout.setVisibility(View.GONE);
            mileageTop.setVisibility(View.VISIBLE);
            feeTop.setVisibility(View.VISIBLE);
            presenter.drive_changeUi_startTimer_calcMoney();
        }
    }

    @OnClick(R.id.cancel_change)
    void cancelChange() {
        // Closes the panel without touching the stored order. The edits keep their text until
        // toCheating refills them.
        cheatingLayout.setVisibility(View.GONE);
        mileageTop.setVisibility(View.VISIBLE);
        feeTop.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up the thumbnails. Each images entry is "big-small"; URLs take part [1] as small and
     * [0] as big. At most five thumbnails exist, so a sixth entry has none.
     */
    private void initHideContainer() {
        mQueue = Volley.newRequestQueue(this);
        imageLoader = new ImageLoader(mQueue, new BitmapCache());
        imgViews = new ImageView[]{detail_img_1, detail_img_2, detail_img_3, detail_img_4, detail_img_5};

        smallImgUrls = new ArrayList<>();
        bigImgUrls = new ArrayList<>();
        if (StringUtils.isNotBlank(ptOrder.images)) {
            if (ptOrder.images.contains(",")) {
                // Entries are split on commas. With images "a-b,c-d", smallImgUrls gets b then d
                // and bigImgUrls gets a then c, each built through RetrofitUtils.serverUrl with
                // the fixed prefix.
                imgsUrl = ptOrder.images.split(",");
            } else {
                imgsUrl = new String[]{ptOrder.images};
            }
            // URLs are built only when the first entry is non-blank; the loop below shows one
            // thumbnail for each URL built, at most five.
            if (StringUtils.isNotBlank(imgsUrl[0])) {
                for (int i = 0; i < imgsUrl.length; i++) {
                    String[] img = imgsUrl[i].split("-");
                    smallImgUrls.add(RetrofitUtils.serverUrl("http://203.0.113.10:8082/" + img[1]));
                    bigImgUrls.add(RetrofitUtils.serverUrl("http://203.0.113.10:8082/" + img[0]));
                }
            }
            for (int i = 0; i < smallImgUrls.size() && i < imgViews.length; i++) {
                // Tapping thumbnail i opens the full-size container at page i of the pager.
                imgViews[i].setVisibility(View.VISIBLE);
                final int finalI = i;
                imgViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        big_imgs_container.setVisibility(View.VISIBLE);
                        advPager.setCurrentItem(finalI);
                    }
                });
                // Each thumbnail loads through the Volley queue and BitmapCache. A successful load
                // is scaled and rounded, and a failure shows the no_img picture with the same
                // treatment.
                imageLoader.get(smallImgUrls.get(i), new MyImageListener(imgViews[i]) {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {

                        Bitmap bitmap = imageContainer.getBitmap();
                        if (bitmap != null) {
                            imageView.setImageBitmap(Utils.GetRoundedCornerBitmap(Utils.zoomBitmap(bitmap)));
                        }

                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        // 先默认设为 无图显示
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.no_img);
                        imageView.setImageBitmap(Utils.GetRoundedCornerBitmap(Utils.zoomBitmap(bitmap)));
                    }
                });
                // The same close listener is set again on each pass, so tapping anywhere on the
                // container hides it. It is attached only when at least one thumbnail exists.
                big_imgs_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        big_imgs_container.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    private void initAdvContainer() {
        advpager_container = new RelativeLayout(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels; // 屏幕宽度（像素）

        // The pager area is a square as wide as the screen, aligned to the bottom of
        // big_imgs_container. The same params object is also given to the pager inside it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        advpager_container.setLayoutParams(params);
        big_imgs_container.addView(advpager_container);

        advPager = new ViewPager(this);
        advPager.setLayoutParams(params);
        advpager_container.addView(advPager);

        // The adapter receives bigImgUrls, so page i matches thumbnail i.
        AdvAdapter adapter = new AdvAdapter(this, bigImgUrls);
        advPager.setAdapter(adapter);
        advPager.setCurrentItem(0);
    }

    /**
     * The presenter, the image queue and the map are shut down before super.onDestroy, so they
     * stop while views are still bound; a screen closed in onCreate has none.
     */
    @Override
    protected void onDestroy() {
        if (canNext) {
            presenter.onDestroy();
            mQueue.stop();
            baiduMap.setMyLocationEnabled(false);
            map.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * A static base for image callbacks that carries the target ImageView, so the anonymous
     * subclass in initHideContainer knows which thumbnail to fill.
     */
    public static abstract class MyImageListener implements ImageLoader.ImageListener {
        protected ImageView imageView;

        public MyImageListener(ImageView imageView) {
            this.imageView = imageView;
        }
    }
}
