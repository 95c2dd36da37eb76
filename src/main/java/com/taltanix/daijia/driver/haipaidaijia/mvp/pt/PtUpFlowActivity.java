/*
 * Shows one errand order to the driver and moves its screen through the order's stages. When the
 * inherited canNext flag allows, onCreate binds the views, loads the PTOrder by orderId and
 * connects a PTPresenter to a PTModel and this view. It then fills in the order text, the
 * thumbnails and a full-width image pager. onResume and the presenter pick a layout from
 * DynamicOrder.subStatus through the show* methods, which toggle the same buttons, the slider and
 * the fare frame; taps go back to the presenter. dynamicOrder is shared with the base class and is
 * re-read before most status decisions, but navigation uses whichever copy was read last.
 */
package com.taltanix.daijia.driver.haipaidaijia.mvp.pt;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.haipaidaijia.AppManager;
import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.adapter.AdvAdapter;
import com.taltanix.daijia.driver.haipaidaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.PTOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.WayPoint;
import com.taltanix.daijia.driver.haipaidaijia.cache.BitmapCache;
import com.taltanix.daijia.driver.haipaidaijia.mvp.orderbase.BaseOrderPresenter;
import com.taltanix.daijia.driver.haipaidaijia.utils.CalcUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.StringUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.ToastUtil;
import com.taltanix.daijia.driver.haipaidaijia.utils.Utils;
import com.taltanix.daijia.driver.haipaidaijia.view.ManuallyLocateActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.OrderBaseActivity;
import com.taltanix.daijia.driver.haipaidaijia.widget.BeginOrderPopupWindow;
import com.taltanix.daijia.driver.haipaidaijia.widget.ForcedTextView;
import com.taltanix.daijia.driver.haipaidaijia.widget.InputRemarkDialog;
import com.taltanix.daijia.driver.haipaidaijia.widget.RotateImageView;
import com.taltanix.daijia.driver.haipaidaijia.widget.SelectDaohangDialog;
import com.taltanix.daijia.driver.haipaidaijia.widget.SlideView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's PTContact.View, which receives the show*, *Change and *Suc calls, and
 * as the slider's listener, which gets onDone once the slide completes.
 */
public class PtUpFlowActivity extends OrderBaseActivity implements PTContact.View, SlideView.SlideListener {


    @Bind(R.id.begin_menu)
    ImageView menu;
    @Bind(R.id.slider)
    SlideView slideView;
    @Bind(R.id.begin_title)
    TextView title;
    @Bind(R.id.to_appointment)
    Button beginGO;
    @Bind(R.id.jiedan_layout)
    LinearLayout jiedanLayout;
    @Bind(R.id.not_time_layout)
    LinearLayout notTimeLayout;//等待，行驶并排
    @Bind(R.id.modify)
    TextView changeEnd;//修改终点按钮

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
    /**
     * The pager container and the pager are built in code rather than in the layout, and
     * initAdvContainer adds them inside big_imgs_container.
     */
    private RelativeLayout advpager_container;
    private ViewPager advPager;
    /**
     * Holds the five thumbnail slots in display order; its length caps how many image URLs get a
     * thumbnail.
     */
    private ImageView[] imgViews;
    private String[] imgsUrl;
    /**
     * bigImgUrls is the same list object that AdvAdapter receives, so thumbnail i matches pager
     * page i.
     */
    private List<String> bigImgUrls;
    private List<String> smallImgUrls;
    /**
     * One Volley queue per screen, created in initHideContainer and stopped in onDestroy.
     */
    private RequestQueue mQueue;
    private ImageLoader imageLoader;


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
    ForcedTextView ptExtraMoney;
    @Bind(R.id.pt_demand)
    TextView ptDemand;
    @Bind(R.id.pt_call_start)
    Button ptCallStart;
    @Bind(R.id.pt_call_end)
    Button ptCallEnd;
    @Bind(R.id.pt_weight)
    TextView ptWeight;
    @Bind(R.id.weight_con)
    LinearLayout weightCon;
    @Bind(R.id.pt_things)
    TextView ptThings;
    @Bind(R.id.pt_start_detail_place)
    TextView ptStartDetailPlace;
    @Bind(R.id.pt_end_detail_place)
    TextView ptEndDetailPlace;
    @Bind(R.id.pt_yuyue)
    TextView ptYuyue;//预约还是实时
    @Bind(R.id.pt_yuyue_time)
    TextView ptYuyueTime;//预约时间


    @Bind(R.id.ji_jia_frame)//总计价
            FrameLayout jiJiaFrame;
    @Bind(R.id.ji_jia_txt)
    TextView jiJiatxt;
    @Bind(R.id.ji_jia_ring)
    RotateImageView jiJiaRing;


    @Bind(R.id.weight_line)
    View weightLine;//分割线

    /**
     * Request code for the end-point picker; onActivityResult acts only on this code, and only
     * together with RESULT_OK.
     */
    public static final int END_CODE = 1;

    private PTOrder ptOrder;
    private PTPresenter presenter;
    /**
     * A new popup is built on every menu tap.
     */
    private BeginOrderPopupWindow popupWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // canNext comes from OrderBaseActivity. When it is false there is no order to show, so all
        // order activities are closed and no layout is set, which is why onDestroy checks the same
        // flag.
        if (!canNext) {
            ToastUtil.showMessage(this, getString(R.string.not_exist_order));
            AppManager.getAppManager().finishAllOrderActivity();
            finish();
        } else {
            setContentView(R.layout.activity_pt_up);
            ButterKnife.bind(this);
            // The ring field exists only after ButterKnife.bind, so its period is set after
            // binding.
            jiJiaRing.setPeroid(10);
            setStateBar();
            init();
        }
    }

    private void init() {
        // ptOrder has to be loaded before showBaseInfo, which reads it without a null check.
        ptOrder = PTOrder.findByID(orderId);
        presenter = new PTPresenter(this, orderId);
        // setMV attaches the model and this view to the presenter; presenter calls into the show*
        // methods rely on the views bound in onCreate.
        presenter.setMV(new PTModel(this), this);
        showBaseInfo();
    }

    @Override
    public void showBaseInfo() {
        // Keeps the screen on while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ptStartPlace.setText(ptOrder.fromPlace);
        ptEndPlace.setText(ptOrder.toPlace);
        ptDemand.setText(ptOrder.buyNeeds);

        // A weight that is blank or the literal text null hides both the weight row and its
        // divider line.
        if (StringUtils.isBlank(ptOrder.weight) || ptOrder.weight.equals("null")) {
            weightCon.setVisibility(View.GONE);
            weightLine.setVisibility(View.GONE);
        } else ptWeight.setText(ptOrder.weight + "");

        // The end call button dials ptOrder.phone, so it is hidden when that number is blank.
        if (StringUtils.isBlank(ptOrder.phone)) ptCallEnd.setVisibility(View.GONE);
        else ptCallEnd.setVisibility(View.VISIBLE);


        ptThingMoney.setText("商品金额" + ptOrder.goodsCash + "元");
        // The total passes budgetPay + goodsCash + thanksCash through Utils.format, while the
        // other three lines show each amount unformatted.
        ptTotalMoney.setText("订单总金额" + Utils.format(ptOrder.budgetPay + ptOrder.goodsCash + ptOrder.thanksCash) + "元");
        ptServiceMoney.setText("服务费" + ptOrder.budgetPay + "元");
        ptExtraMoney.setText("额外打赏" + ptOrder.thanksCash + "元");

        ptStartDetailPlace.setText(ptOrder.startDetailed);
        ptEndDetailPlace.setText(ptOrder.endDetailed);

        ptType.setText(ptOrder.errandType);

        // Immediate orders show only their label; booked orders also show the booking time,
        // formatted down to the minute.
        if (ptOrder.ifNow) {
            ptYuyue.setText("实时");
            ptYuyueTime.setVisibility(View.GONE);
        } else {
            ptYuyue.setText("预约");
            ptYuyueTime.setVisibility(View.VISIBLE);
            ptYuyueTime.setText("  |  " + Utils.DateFormatUtils.format(ptOrder.getTime(), "yyyy-MM-dd HH:mm"));
        }

        // Builds the item text from tips, content and addServices, one piece per line. For
        // example, tips a,b with content c and addServices x gives a, b, c and x on four lines.
        String content = "";
        if (StringUtils.isNotBlank(ptOrder.tips)) {
            if (ptOrder.tips.contains(",")) {
                String[] arr = ptOrder.tips.split(",");
                for (int i = 0; i < arr.length; i++) {
                    if (i != 0) content = content + "\n";
                    content = content + arr[i];
                }
            } else content = content + ptOrder.tips;
        }
        if (StringUtils.isNotBlank(ptOrder.content)) {
            if (StringUtils.isBlank(content)) {
                content = ptOrder.content;
            } else content = content + "\n" + ptOrder.content;
        }
        // Inside the comma loop a newline is added only when both the text so far and the piece
        // are non-blank. So addServices x,,y after empty text gives x and y on two lines, with no
        // blank line between them.
        if (StringUtils.isNotBlank(ptOrder.addServices)) {
            if (ptOrder.addServices.contains(",")) {
                String[] arr = ptOrder.addServices.split(",");
                for (String s : arr) {
                    if (StringUtils.isNotBlank(content) && StringUtils.isNotBlank(s))
                        content = content + "\n";
                    content = content + s;
                }
            } else if (StringUtils.isBlank(content)) content = ptOrder.addServices;
            else content = content + "\n" + ptOrder.addServices;
        }

        ptThings.setText(content);

        slideView.setSlideListener(this);

        // initHideContainer must run first, because it creates bigImgUrls, which initAdvContainer
        // hands to the pager adapter.
        initHideContainer();
        initAdvContainer();


        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow = initPopupWindow(BaseOrderPresenter.PAOTUI);
                popupWindow.show(v);
            }
        });

    }


    private void initHideContainer() {

        mQueue = Volley.newRequestQueue(this);
        imageLoader = new ImageLoader(mQueue, new BitmapCache());
        imgViews = new ImageView[]{detail_img_1, detail_img_2, detail_img_3, detail_img_4, detail_img_5};
        smallImgUrls = new ArrayList<>();
        bigImgUrls = new ArrayList<>();

        if (StringUtils.isNotBlank(ptOrder.images)) {
            if (ptOrder.images.contains(",")) imgsUrl = ptOrder.images.split(",");
            else imgsUrl = new String[]{ptOrder.images};
            // each entry has the form "bigPath-smallPath"
            if (StringUtils.isNotBlank(imgsUrl[0]))
                for (int i = 0; i < imgsUrl.length; i++) {
                    // A blank first entry skips every entry, so an images value of ",a-b" shows
                    // nothing. img[1] feeds the thumbnail list and img[0] the big-image list at
                    // the same index, which keeps thumbnails and pages aligned.
                    String[] img = imgsUrl[i].split("-");
                    smallImgUrls.add(RetrofitUtils.serverUrl("http://203.0.113.10:8082/" + img[1]));
                    bigImgUrls.add(RetrofitUtils.serverUrl("http://203.0.113.10:8082/" + img[0]));
                }
            // One thumbnail for each URL built, in at most the five slots of imgViews.
            for (int i = 0; i < smallImgUrls.size() && i < imgViews.length; i++) {
                imgViews[i].setVisibility(View.VISIBLE);
                // finalI freezes the loop index for the click handler. advPager is only created
                // later, in initAdvContainer, but a tap can only arrive after both methods have
                // run.
                final int finalI = i;
                imgViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        big_imgs_container.setVisibility(View.VISIBLE);
                        advPager.setCurrentItem(finalI);
                    }
                });
                // Volley's ImageLoader.get can call onResponse at once with a null bitmap when the
                // image is not cached, and again once it loads; the null check skips that first
                // call.
                imageLoader.get(smallImgUrls.get(i), new PTFlowActivity.MyImageListener(imgViews[i]) {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
                        Bitmap bitmap = imageContainer.getBitmap();
                        if (null != bitmap) {
                            imageView.setImageBitmap(Utils.GetRoundedCornerBitmap(Utils.zoomBitmap(bitmap)));
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a failed load the no_img placeholder is scaled and rounded the same
                        // way a loaded image would be.
                        Bitmap bitmap = BitmapFactory.decodeResource(PtUpFlowActivity.this.getResources(), R.mipmap.no_img);
                        imageView.setImageBitmap(Utils.GetRoundedCornerBitmap(Utils.zoomBitmap(bitmap)));
                    }
                });
            }
            // Tapping anywhere on the full-size overlay hides it again.
            big_imgs_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    big_imgs_container.setVisibility(View.GONE);
                }
            });
        }
    }

    private void initAdvContainer() {

        advpager_container = new RelativeLayout(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // The pager area is a square as wide as the screen, for example 1080 by 1080 pixels on a
        // display 1080 pixels wide.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        advpager_container.setLayoutParams(params);
        big_imgs_container.addView(advpager_container);
        advPager = new ViewPager(this);
        // The pager reuses the same params, so it fills its container.
        advPager.setLayoutParams(params);
        advpager_container.addView(advPager);
        AdvAdapter adapter = new AdvAdapter(this, bigImgUrls);
        advPager.setAdapter(adapter);
        advPager.setCurrentItem(0);

    }


    @Override
    public void expandOrCollsSubInfo(boolean expand) {

    }

    /**
     * Accepted but not yet set off: the go button and the start call button show, the end call
     * button shows only when a phone number exists, and the fare ring stops.
     */
    @Override
    public void showToAppointBtn() {
        changeEnd.setVisibility(View.VISIBLE);
        beginGO.setVisibility(View.VISIBLE);
        jiedanLayout.setVisibility(View.GONE);
        slideView.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);
        title.setText(getString(R.string.yi_jiedan));
        jiJiaFrame.setVisibility(View.GONE);
        if (StringUtils.isBlank(ptOrder.phone))
            ptCallEnd.setVisibility(View.GONE);
        else ptCallEnd.setVisibility(View.VISIBLE);
        ptCallStart.setVisibility(View.VISIBLE);
        jiJiaRing.pauseRotate();
    }

    @Override
    public void showToAppointLayout() {
        changeEnd.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.go_place));
        // While heading to the start point the slider shows the arrival prompt; completing the
        // slide reaches onDone, which reports arrival to the presenter.
        slideView.setText(getString(R.string.huadongdaoda));
        beginGO.setVisibility(View.GONE);
        slideView.setVisibility(View.VISIBLE);
        jiJiaFrame.setVisibility(View.GONE);
        jiedanLayout.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);
        jiJiaRing.pauseRotate();
    }

    @Override
    public void showRunOrWaitLayout() {
        changeEnd.setVisibility(View.VISIBLE);
        beginGO.setVisibility(View.GONE);
        jiJiaFrame.setVisibility(View.GONE);
        jiedanLayout.setVisibility(View.GONE);
        slideView.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.yi_jiedan));
        // jiJiaFrame() re-reads dynamicOrder and switches the meter only for subStatus 3, 2 or 5.
        // When onResume calls this for status 7, nothing more happens.
        jiJiaFrame();
    }

    @Override
    public void showTaxiLayout() {
        // toWhatOld(1) here and toWhatOld(0) in showWaitLayout match the 1 and 0 that jiJiaFrame
        // passes for the driving and waiting statuses.
        toWhatOld(1);
        changeEnd.setVisibility(View.VISIBLE);
        beginGO.setVisibility(View.GONE);
        jiJiaFrame.setVisibility(View.VISIBLE);
        jiedanLayout.setVisibility(View.GONE);
        slideView.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);
        title.setText(getString(R.string.zhi_xing_zhong));
        jiJiaRing.startRotate();
    }

    @Override
    public void showWaitLayout() {
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        // subStatus 2 is the wait before the trip. Any other status that reaches this method, such
        // as 5, counts as a midway wait and also calls toWhatOld(0).
        if (dynamicOrder.subStatus == 2)
            title.setText(getString(R.string.wait_user));
        else {
            title.setText(getString(R.string.midway_wait));
            toWhatOld(0);
        }
        changeEnd.setVisibility(View.VISIBLE);
        beginGO.setVisibility(View.GONE);
        slideView.setVisibility(View.GONE);
        jiJiaFrame.setVisibility(View.VISIBLE);
        jiedanLayout.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);
        jiJiatxt.setText("等候中\n" + dynamicOrder.shouldCash);
        jiJiaRing.startRotate();
    }

    @Override
    public void changeEndSuc() {
        // Re-reads the stored order so the end place label shows the new toPlace.
        ptOrder = PTOrder.findByID(orderId);
        ptEndPlace.setText(ptOrder.toPlace);
    }

    @Override
    public void travelingChange() {
        // A CalcUtils is constructed for this order before dynamicOrder is re-read, so the label
        // shows shouldCash as stored after that step. Status 3 gets the running label and any
        // other status the waiting one.
        new CalcUtils(orderId, orderType);
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        if (dynamicOrder.subStatus == 3)
            jiJiatxt.setText("执行中\n" + dynamicOrder.shouldCash);
        else
            jiJiatxt.setText("等候中\n" + dynamicOrder.shouldCash);
    }

    @Override
    public void waitingChange() {
        new CalcUtils(orderId, orderType);
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        // Waiting updates show waitFee rather than shouldCash.
        jiJiatxt.setText("等候中\n" + dynamicOrder.waitFee);
    }

    @Override
    public void initCheating() {

    }

    @Override
    public void showMileageTop() {

    }

    @Override
    public void showFeeTop() {

    }

    @Override
    public void sendWaitSec(int sec) {

    }

    @Override
    public void arriveJingSuc() {

    }

    @Override
    public void onDone() {
        // Called by the slider once the slide is complete; arrival at the start point is left to
        // the presenter.
        presenter.arriveAppoint();

    }

    @Override
    protected void changeMapLocAndMeterMoney(BDLocation location) {
        super.changeMapLocAndMeterMoney(location);
        // Every location update handled by the base class also refreshes the fare label through
        // travelingChange.
        travelingChange();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case END_CODE://选址返回
                    // If the picker leaves out the coordinates, they default to 0.
                    double toLat = data.getDoubleExtra("lat", 0);
                    double toLng = data.getDoubleExtra("lng", 0);
                    String business = data.getStringExtra("business");
                    String detail = data.getStringExtra("detail");
                    String toPlace = null;
                    // The business name is preferred, and the detailed address is used only when
                    // that name is blank.
                    if (StringUtils.isNotBlank(business)) toPlace = business;
                    else toPlace = detail;
                    ptOrder = PTOrder.findByID(orderId);

                    presenter.changeEnd(toPlace, toLat, toLng);

                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause so the presenter can handle its own state while the screen is hidden.
        presenter.onPause();
    }

    //——————————————————————————————————————————————点击事件

    @OnClick(R.id.pt_call_start)
    void callStart() {
        // The start button dials passengerPhone, while callEnd dials the order's own phone number.
        Utils.call(this, ptOrder.passengerPhone);
    }

    @OnClick(R.id.pt_call_end)
    void callEnd() {
        Utils.call(this, ptOrder.phone);
    }


    @OnClick(R.id.start_click_go)
    void startGo() {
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
        final InputRemarkDialog.Builder inputBuilder = new InputRemarkDialog.Builder(PtUpFlowActivity.this);
        inputBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The remark is read only when OK is pressed; touching outside the dialog closes
                // it without refusing the order.
                presenter.refuseOrder(inputBuilder.getEditStr());
            }
        });
        InputRemarkDialog dialog = inputBuilder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    @OnClick(R.id.to_appointment)
    void toAppoint() {
        presenter.goToAppoint();
    }


    @OnClick(R.id.modify)
    void changeEnd() {
        Intent changeEndIntent = new Intent(this, ManuallyLocateActivity.class);
        changeEndIntent.putExtra("hint", getResources().getString(R.string.please_choice_end));
        // The chosen place comes back in onActivityResult under END_CODE.
        startActivityForResult(changeEndIntent, END_CODE);
    }

    @OnClick(R.id.navigation)
    //导航
    void navigation() {
        // subStatus -1, 0 or 1 navigates to the start point; 2, 3 or 7 navigates to the end point.
        // Any other status shows the invalid-place toast, and no fix yet the no-location one.
        WayPoint toPoint = null;
        // dynamicOrder is not re-read here, so the status used is the one loaded last, for example
        // by onResume or jiJiaFrame.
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
            // The dialog gets the last known position and the target as the myLat, myLng, endLat
            // and endLng arguments.
            bundle.putDouble("myLat", loc.getLatitude());
            bundle.putDouble("myLng", loc.getLongitude());
            bundle.putDouble("endLat", toPoint.lat);
            bundle.putDouble("endLng", toPoint.lng);
            selectDaohangDialog.setToPlace(toPoint.address);
            selectDaohangDialog.setContext(PtUpFlowActivity.this);
            selectDaohangDialog.setArguments(bundle);
            selectDaohangDialog.show(getFragmentManager(), "snai");
        } else ToastUtil.showMessage(this, getString(R.string.invalid_place));
    }

    @OnClick(R.id.ji_jia_frame)
    void jiJiaFrame() {
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        // Status 3 switches the meter with 1 and status 2 or 5 with 0; any other status leaves the
        // tap without effect.
        if (dynamicOrder.subStatus == 3) toWhatOldWithoutIsForceLand(1);
        else if (dynamicOrder.subStatus == 2 || dynamicOrder.subStatus == 5)
            toWhatOldWithoutIsForceLand(0);
    }

    @Override
    protected void onDestroy() {
        // a screen closed in onCreate has no presenter and no views
        if (canNext) {
            presenter.onDestroy();
            // Stops the Volley queue that initHideContainer created, and then the ring's rotation,
            // before the base class tears down.
            mQueue.stop();
            jiJiaRing.destroyRotate();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks the layout from the stored subStatus: 0 shows the go button, 1 the slider, 2 and 5
        // the presenter's waiting flow, 3 its driving flow, -1 the not-accepted view and 7 the
        // run-or-wait buttons. Any other value leaves the layout unchanged.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        // In this class expandOrCollsSubInfo is empty, so this call has no effect.
        expandOrCollsSubInfo(true);
        if (dynamicOrder.subStatus == 0)
            showToAppointBtn();
        else if (dynamicOrder.subStatus == 1)
            showToAppointLayout();
        else if (dynamicOrder.subStatus == 2)
            presenter.wait_changeUi_startTimer_calcMoney();
        else if (dynamicOrder.subStatus == 3)
            presenter.drive_changeUi_startTimer_calcMoney();
        else if (dynamicOrder.subStatus == 5)
            presenter.wait_changeUi_startTimer_calcMoney();
        else if (dynamicOrder.subStatus == -1) {
            // The order is not yet accepted, so changing the end point and both call buttons are
            // hidden.
            changeEnd.setVisibility(View.GONE);
            ptCallStart.setVisibility(View.GONE);
            ptCallEnd.setVisibility(View.GONE);
            title.setText(getString(R.string.wei_jie_dan));
        } else if (dynamicOrder.subStatus == 7)
            showRunOrWaitLayout();
    }
}
