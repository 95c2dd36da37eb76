/*
 * Shows the settlement screen for one finished order and drives it through the server: first
 * confirming the final fare, then taking payment. onCreate loads the local order record and its
 * typed base order, then requests the order's completion details; the reply fills the screen
 * through hanler message 0. The driver can adjust three integer fees, and each change recomputes
 * the figure in post_paid through showCash. The settle button first sends the fare with a location
 * JSON through confirmTask_n. Once the server answers waitfinish, the order moves to subStatus 6,
 * the inputs lock, checkTask polls every 2 seconds, and the same button opens a payment choice
 * that calls finishTask. The order types daijia, zhuanche, errand, freight and zhuanxian each
 * select their own endpoints.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taltanix.daijia.driver.haipaidaijia.AppManager;
import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.CompleteTaskInfo;
import com.taltanix.daijia.driver.haipaidaijia.bean.DJOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.HYOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.LocationInfo;
import com.taltanix.daijia.driver.haipaidaijia.bean.PTOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.haipaidaijia.bean.UploadBean;
import com.taltanix.daijia.driver.haipaidaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.haipaidaijia.http.ApiService;
import com.taltanix.daijia.driver.haipaidaijia.http.NormalBody;
import com.taltanix.daijia.driver.haipaidaijia.utils.OrderRelevantDelete;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtilsWx;
import com.taltanix.daijia.driver.haipaidaijia.utils.StringUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.ToastUtil;
import com.taltanix.daijia.driver.haipaidaijia.utils.Utils;
import com.taltanix.daijia.driver.haipaidaijia.widget.ActionSheet;
import com.taltanix.daijia.driver.haipaidaijia.widget.CusDetailDialog;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fee state lives in two places that are kept in step: the int fields guoluFee, yuancFee and
 * otherFee, and the text of the matching EditTexts. MyWatcher copies text into the fields, and
 * every change rewrites post_paid. orderId, orderType, dynamicOrder and baseOrder belong to
 * OrderBaseActivity and are set in onCreate before any request is sent.
 */
public class SettleActivity extends OrderBaseActivity implements View.OnClickListener {

    @Bind(R.id.customer_name)
    TextView customer_name;
    @Bind(R.id.customer_type)
    TextView customer_type;
    /**
     * A tappable row rather than a text view; onClick opens CusDetailDialog from it with the
     * current completeTaskInfo.
     */
    @Bind(R.id.customer_detail)
    RelativeLayout customer_detail;
    @Bind(R.id.pre_money)
    TextView pre_money;
    /**
     * Holds the showCash figure with no unit appended. The waitfinish branch parses this text with
     * Double.parseDouble, so it must stay a bare number.
     */
    @Bind(R.id.post_paid)
    TextView post_paid;
    @Bind(R.id.qb_money)
    TextView qb_money;
    @Bind(R.id.lc_money)
    TextView lc_money;
    @Bind(R.id.travel_time_money)
    TextView travel_time_money;
    @Bind(R.id.coupon_money)
    TextView coupon_money;
    /**
     * The three fee EditTexts pair with the sub and add ImageViews below. Typing and tapping both
     * end up in the int fields guoluFee, yuancFee and otherFee.
     */
    @Bind(R.id.guolu_fee)
    EditText guolu_fee;
    @Bind(R.id.yuanc_fee)
    EditText yuanc_fee;
    @Bind(R.id.other_fee)
    EditText other_fee;
    @Bind(R.id.guolu_sub)
    ImageView guolu_sub;
    @Bind(R.id.guolu_add)
    ImageView guolu_add;
    @Bind(R.id.yuanc_sub)
    ImageView yuanc_sub;
    @Bind(R.id.yuanc_add)
    ImageView yuanc_add;
    @Bind(R.id.other_sub)
    ImageView other_sub;
    @Bind(R.id.other_add)
    ImageView other_add;
    @Bind(R.id.drive_dis)
    TextView drive_dis;
    @Bind(R.id.drive_time)
    TextView drive_time;
    @Bind(R.id.qr_img)
    ImageView qr_img;
    @Bind(R.id.hint_qr)
    TextView hint_qr;
    /**
     * The label doubles as the screen's state. ensure_fee means the fare is not yet confirmed;
     * pay2 means confirmation is done and a tap opens the payment choice.
     */
    @Bind(R.id.btn_settle)
    Button btn_settle;
    @Bind(R.id.wait_time)
    TextView wait_time;
    @Bind(R.id.wait_time_money)
    TextView wait_time_money;
    @Bind(R.id.edit_remark)
    EditText edit_remark;

    @Bind(R.id.coupon_container)
    RelativeLayout couponContainer;
    /**
     * goodsCon and thanksCon are made visible only for errand orders, in message 0.
     */
    @Bind(R.id.goods_con)
    RelativeLayout goodsCon;
    @Bind(R.id.goods_fee)
    TextView goodsFeeTxt;

    @Bind(R.id.thanks_con)
    RelativeLayout thanksCon;

    @Bind(R.id.thanks_fee)
    TextView thanksFeeTxt;

    /**
     * Replaced by the server's parsed reply in completeTaskCallBack. Until then it is an empty
     * instance, so showCash and the payment sheet read its default field values rather than
     * hitting null.
     */
    private CompleteTaskInfo completeTaskInfo;

    public static int QR_WIDTH= 200;//二维码宽高设置
    public static  int QR_HEIGHT= 200;
    /**
     * Whole-unit fee additions. The sub buttons keep them at or above 0, but typed text can carry
     * any int. They are added to shouldCash to form realCash and are stored on dynamicOrder once
     * the server confirms.
     */
    private int guoluFee;
    private int yuancFee;
    private int otherFee;
    DecimalFormat df;
    /**
     * The most recently posted polling task; finishTaskCallBack removes it from hanler on a
     * successful payment.
     */
    Runnable runnable;
    /**
     * Each callback is built once in initCallBack and reused for every request of its kind.
     */
    private retrofit2.Callback<NormalBody> confirmTaskCallBack;
    private retrofit2.Callback<NormalBody> completeTaskCallBack;
    private retrofit2.Callback<NormalBody> finishTaskCallBack;

    private retrofit2.Callback<NormalBody> checkTaskCallBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // canNext comes from OrderBaseActivity. When it is false the screen closes at once without
        // inflating the layout, so no bound view exists on this path.
        if (!canNext) {
            //不需要继续了
            ToastUtil.showMessage(this,getString(R.string.not_exist_order));
            AppManager.getAppManager().finishAllOrderActivity();
            finish();
        }else {
            setContentView(R.layout.activity_settle);
            setStateBar();
            ButterKnife.bind(this);
            // orderId falls back to 0 when the extra is missing. The intent must carry orderType,
            // because every later branch calls equals on it.
            orderId = getIntent().getLongExtra("orderId", 0);
            orderType = getIntent().getStringExtra("orderType");
            // dynamicOrder holds the running fare values that are read everywhere below:
            // shouldCash, mileage, the itemised fees and subStatus. The callbacks read it again
            // from storage right before deleting it.
            dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
            completeTaskInfo = new CompleteTaskInfo();

            // Must run before message 0 is handled, because that message reads
            // baseOrder.passengerName.
            getBaseOrder();

            // The callbacks have to exist before initView, which enqueues getMemberInfo, and
            // possibly checkTask, requests that use them.
            initCallBack();
            // One decimal place for every money and distance figure on screen. For example 12.345
            // is shown as "12.3", and 0.05 gets at least the leading "0". The decimal point is
            // always ".", whatever the phone's locale, because the text is parsed back.
            df = new DecimalFormat("######0.0", DecimalFormatSymbols.getInstance(Locale.US));
            // Runs last because it can start requests whose replies need df and the callbacks.
            initView();

        }
    }
    /**
     * 初始化callback
     */
    private void initCallBack() {
        // Handles the reply to the fare confirmation. On code 0 the data field is a string:
        // hasfinished closes the order outright, and waitfinish moves it to awaiting payment.
        // Before either branch the three fees are folded into shouldCash and stored, so from here
        // on shouldCash already includes them.
        confirmTaskCallBack= new retrofit2.Callback<NormalBody>() {

            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                hideLoading();
                // On a non-200 reply or a network failure the screen is left unchanged, so the
                // driver can press the settle button again.
                if (response.code() != 200) {
                    ToastUtil.showMessage(SettleActivity.this,RetrofitUtils.codeString(SettleActivity.this,-100));
                } else {
                    NormalBody normalBody = response.body();
                    if (normalBody.code == 0) {
                        String type=normalBody.data.getAsString();
                        dynamicOrder.shouldCash = dynamicOrder.shouldCash+guoluFee+yuancFee+otherFee;
                        dynamicOrder.updateFee();
                        if (type.equals("hasfinished")){
                            ToastUtil.showMessage(SettleActivity.this,getString(R.string.jiesuan_complete));
                            // Read again from storage so that the stored record is the one
                            // deleted; then the local order and its related records are removed.
                            dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
                            if (dynamicOrder != null) {
                                //删除本地订单
                                dynamicOrder.delete();
                                OrderRelevantDelete.delete(dynamicOrder.orderId,dynamicOrder.orderType);
                            }
                            AppManager.getAppManager().finishAllOrderActivity();
                        }else if (type.equals("waitfinish")){
                            // subStatus 6 with isCheck 2 marks the order as confirmed and awaiting
                            // payment. initView checks subStatus 6 to restore this locked state if
                            // the screen is opened again.
                            dynamicOrder.subStatus = 6;
                            dynamicOrder.isCheck = 2;
                            dynamicOrder.updateSubStatusAndCheck();
                            btn_settle.setText(getString(R.string.pay2));
                            guolu_fee.setEnabled(false);
                            yuanc_fee.setEnabled(false);
                            other_fee.setEnabled(false);
                            edit_remark.setEnabled(false);

                            guolu_fee.setFocusable(false);
                            yuanc_fee.setFocusable(false);
                            other_fee.setFocusable(false);
                            edit_remark.setFocusable(false);

                            guolu_add.setVisibility(View.GONE);
                            guolu_sub.setVisibility(View.GONE);
                            yuanc_sub.setVisibility(View.GONE);
                            yuanc_add.setVisibility(View.GONE);
                            other_sub.setVisibility(View.GONE);
                            other_add.setVisibility(View.GONE);

                            // These stored values are what message 0 writes back into the fields
                            // when the screen reopens in subStatus 6.
                            dynamicOrder.guoluFee = guoluFee;
                            dynamicOrder.yuancFee = yuancFee;
                            dynamicOrder.otherFee = otherFee;
                            // post_paid must hold a bare number here; a unit suffix would make
                            // parseDouble throw.
                            dynamicOrder.postPaid = Double.parseDouble(post_paid.getText().toString());
                            dynamicOrder.memo = edit_remark.getText().toString();
                            dynamicOrder.updateConfirm();

                            // Starting the poll here moves the screen straight into waiting for
                            // payment. An orderType outside the five listed starts no poll.
                            if (dynamicOrder.orderType.equals("daijia")) {
                                checkTask(orderId, "daijia");
                            } else if (dynamicOrder.orderType.equals("zhuanche")) {
                                checkTask(orderId, "zhuanche");
                            } else if(dynamicOrder.orderType.equals("errand")){
                                checkTask(orderId,"errand");
                            }else if(dynamicOrder.orderType.equals("freight")){
                                checkTask(orderId,"freight");
                            }else if(dynamicOrder.orderType.equals("zhuanxian")){
                                checkTask(orderId,"zhuanxian");
                            }
                        }
                    }else if(normalBody.code == -2){
                        ToastUtil.showMessage(SettleActivity.this,getString(R.string.order_remove));
                        AppManager.getAppManager().finishAllOrderActivity();
                    }else {
                        // Other codes become a message through RetrofitUtils.codeString; -100 is
                        // the code this class passes for HTTP and network failures.
                        ToastUtil.showMessage(SettleActivity.this,RetrofitUtils.codeString(SettleActivity.this,normalBody.code));
                    }



                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                hideLoading();
                ToastUtil.showMessage(SettleActivity.this,RetrofitUtils.codeString(SettleActivity.this,-100));
            }
        };

        // Handles the completion-details reply requested by getMemberInfo. Any failure here,
        // whether HTTP, network or a non-zero code, closes every order screen, because showCash
        // and the payment sheet depend on these details.
        completeTaskCallBack=new retrofit2.Callback<NormalBody>() {

            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    ToastUtil.showMessage(SettleActivity.this,RetrofitUtils.codeString(SettleActivity.this,-100));
                    AppManager.getAppManager().finishAllOrderActivity();
                } else {
                    NormalBody normalBody = response.body();
                    hideLoading();
                    if (normalBody.code == 0) {
                        Gson gson = new Gson();
                        // data is parsed into a fresh CompleteTaskInfo. The view updates go
                        // through hanler message 0, so they run after the parsed value is in
                        // place.
                        completeTaskInfo = gson.fromJson(normalBody.data, CompleteTaskInfo.class);
                        hanler.sendEmptyMessage(0);
                    } else {
                        ToastUtil.showMessage(SettleActivity.this,RetrofitUtils.codeString(SettleActivity.this,normalBody.code));
                        AppManager.getAppManager().finishAllOrderActivity();
                    }

                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtil.showMessage(SettleActivity.this,RetrofitUtils.codeString(SettleActivity.this,-100));
                AppManager.getAppManager().finishAllOrderActivity();
            }
        };
        // Payment polling. The only way out is data == true, which deletes the local order and
        // closes the screens. Every other result, including network failure, reposts a check after
        // 2 seconds through hanler message 2, so polling goes on with no retry limit until the
        // screen finishes; reopened, it polls again.
        checkTaskCallBack = new retrofit2.Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    hanler.sendEmptyMessage(2);
                } else {
                    NormalBody normalBody = response.body();
                    if (normalBody.code == 0) {
                        // getAsBoolean expects data to be a JSON boolean. false means the order is
                        // not paid yet and schedules the next check.
                        if (normalBody.data.getAsBoolean()) {
                            ToastUtil.showMessage(SettleActivity.this,getString(R.string.jiesuan_complete));
                            dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
                            if (dynamicOrder != null) {
                                //删除本地订单
                                dynamicOrder.delete();
                                OrderRelevantDelete.delete(dynamicOrder.orderId,dynamicOrder.orderType);
                            }
                            AppManager.getAppManager().finishAllOrderActivity();
                        } else {
                            hanler.sendEmptyMessage(2);
                        }
                    } else {
                        hanler.sendEmptyMessage(2);
                    }
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                hanler.sendEmptyMessage(2);
            }
        };
        // Handles the payment reply started from the action sheet. On success it cancels the
        // pending poll before deleting the local order, then broadcasts an ORDER_REFRESH intent
        // and closes every order screen.
        finishTaskCallBack = new retrofit2.Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                hideLoading();
                if (response.code() != 200) {
                    ToastUtil.showMessage(SettleActivity.this,RetrofitUtils.codeString(SettleActivity.this,-100));
                } else {
                    NormalBody normalBody = response.body();
                    if (normalBody.code == 0) {
                        if (runnable != null) {
                            hanler.removeCallbacks(runnable);
                        }
                        ToastUtil.showMessage(SettleActivity.this,getString(R.string.jiesuan_complete));
                        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
                        if (dynamicOrder != null) {
                            //删除本地订单
                            dynamicOrder.delete();
                            OrderRelevantDelete.delete (dynamicOrder.orderId, dynamicOrder.orderType);
                        }
                        sendBroadcast(new Intent("com.taltanix.daijia.driver.haipaidaijia.ORDER_REFRESH"));
                        AppManager.getAppManager().finishAllOrderActivity();
                    } else {
                        ToastUtil.showMessage(SettleActivity.this,RetrofitUtils.codeString(SettleActivity.this,normalBody.code));
                        // -59 also opens PayCentreActivity after the message is shown, with this
                        // screen left open underneath.
                        if (normalBody.code == -59) {
                            Intent intent = new Intent(SettleActivity.this, PayCentreActivity.class);
                            startActivity(intent);
                        }


                    }
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtil.showMessage(SettleActivity.this,RetrofitUtils.codeString(SettleActivity.this,-100));
                hideLoading();
            }
        };
    }

    /**
     * Requests the completion details, applies the cash-edit setting, restores the locked state
     * for an order already at subStatus 6, and then attaches the listeners.
     */
    private void initView() {
        if(orderType.equals("daijia")){
            getMemberInfo(orderId, "daijia");
        }else if(dynamicOrder.orderType.equals("zhuanche")){
            getMemberInfo(orderId, "zhuanche");
        }else if(dynamicOrder.orderType.equals("freight")){
            getMemberInfo(orderId, "freight");
        }else if(dynamicOrder.orderType.equals("errand")){
            getMemberInfo(orderId,"errand");
        }else if(dynamicOrder.orderType.equals("zhuanxian")){
            getMemberInfo(orderId,"zhuanxian");
        }
        // When the setting forbids editing, the buttons and fee fields are disabled but stay
        // visible. SettingInfo.findOne must return a record here.
        if (!SettingInfo.findOne().allowModifyCash) {
            yuanc_add.setEnabled(false);
            yuanc_sub.setEnabled(false);
            guolu_add.setEnabled(false);
            guolu_sub.setEnabled(false);
            other_add.setEnabled(false);
            other_sub.setEnabled(false);
            guolu_fee.setEnabled(false);
            guolu_fee.setFocusable(false);
            yuanc_fee.setEnabled(false);
            yuanc_fee.setFocusable(false);
            other_fee.setEnabled(false);
            other_fee.setFocusable(false);
        }
        // subStatus 6 is the state written by the waitfinish branch. Here the inputs lock, the
        // button switches to pay2 and polling restarts, so reopening the screen resumes waiting
        // for payment.
        if (dynamicOrder.subStatus == 6) {
            btn_settle.setText(getString(R.string.pay2));
            guolu_fee.setEnabled(false);
            yuanc_fee.setEnabled(false);
            other_fee.setEnabled(false);
            edit_remark.setEnabled(false);

            guolu_fee.setFocusable(false);
            yuanc_fee.setFocusable(false);
            other_fee.setFocusable(false);
            edit_remark.setFocusable(false);

            guolu_add.setVisibility(View.GONE);
            guolu_sub.setVisibility(View.GONE);
            yuanc_sub.setVisibility(View.GONE);
            yuanc_add.setVisibility(View.GONE);
            other_sub.setVisibility(View.GONE);
            other_add.setVisibility(View.GONE);

            if (dynamicOrder.orderType.equals("daijia")) {
                checkTask(orderId, "daijia");
            } else if (dynamicOrder.orderType.equals("zhuanche")) {
                checkTask(orderId, "zhuanche");
            }  else if(dynamicOrder.orderType.equals("freight")){
                checkTask(orderId,"freight");
            }else if(dynamicOrder.orderType.equals("errand")){
                checkTask(orderId,"errand");
            }else if(dynamicOrder.orderType.equals("zhuanxian")){
                checkTask(orderId,"zhuanxian");
            }
        }
        // The listeners are attached even when the inputs are locked, so the setText calls made
        // later by message 0 still fire the watchers.
        guolu_sub.setOnClickListener(this);
        guolu_add.setOnClickListener(this);
        yuanc_sub.setOnClickListener(this);
        yuanc_add.setOnClickListener(this);
        other_sub.setOnClickListener(this);
        other_add.setOnClickListener(this);
        customer_detail.setOnClickListener(this);
        // The int passed to MyWatcher picks the fee it writes: 0 is guoluFee, 1 is yuancFee and 2
        // is otherFee.
        guolu_fee.addTextChangedListener(new MyWatcher(0));
        yuanc_fee.addTextChangedListener(new MyWatcher(1));
        other_fee.addTextChangedListener(new MyWatcher(2));
        guolu_fee.setOnFocusChangeListener(new MyFocusLinstener());
        yuanc_fee.setOnFocusChangeListener(new MyFocusLinstener());
        other_fee.setOnFocusChangeListener(new MyFocusLinstener());
        btn_settle.setOnClickListener(this);
    }

    /**
     * Created as a field initializer on the main thread, so its messages and posted runnables run
     * on the main thread. Message 0 fills the screen from completeTaskInfo, 1 shows hint_qr, and 2
     * schedules the next payment check. Returning false lets the Handler's own handleMessage run
     * as well, and for a plain Handler that does nothing.
     */
    Handler hanler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    customer_name.setText(baseOrder.passengerName);
                    double prePay= completeTaskInfo.preyMoney;
                    // For errand orders the goods and thanks amounts from the local PTOrder are
                    // shown. If completeTaskInfo.payed is set, they are added to prePay: preyMoney
                    // 20, goodsCash 30 and thanksCash 5 show as 55.0.
                    if(orderType.equals("errand")){
                        goodsCon.setVisibility(View.VISIBLE);
                        thanksCon.setVisibility(View.VISIBLE);
                        PTOrder ptOrder=PTOrder.findByID(orderId);
                        goodsFeeTxt.setText(ptOrder.goodsCash + getString(R.string.yuan));
                        thanksFeeTxt.setText(ptOrder.thanksCash + getString(R.string.yuan));
                        if(completeTaskInfo.payed){
                             prePay = prePay + ptOrder.goodsCash + ptOrder.thanksCash;
                        }
                    }
                    // prePay is joined as a raw double, so it prints as Java's double text, such
                    // as "55.0", and does not go through df.
                    pre_money.setText(prePay + getString(R.string.yuan));
                    post_paid.setText(df.format(showCash()));
                    qb_money.setText(df.format(dynamicOrder.qbFee) + getString(R.string.yuan));
                    // This row adds changedFee to disFee, whereas confirmTask_n sends disFee alone
                    // as mileagePrice and changedFee separately as justMoney.
                    lc_money.setText(df.format((dynamicOrder.disFee + dynamicOrder.changedFee))
                            + getString(R.string.yuan));
                    travel_time_money.setText(df.format(dynamicOrder.travalTimeCost) + getString(R.string.yuan));
                    customer_type.setText(completeTaskInfo.passengerType);
                    // mileage is in metres: 12345 becomes 12.345 km and is shown as "(12.3"
                    // followed by the unit string.
                    drive_dis.setText("(" + df.format(dynamicOrder.mileage / 1000.0) + getString(R.string.gongli2) + ")");
                    drive_time.setText("(" + dynamicOrder.travelTime + getString(R.string.minute) + ")");
                    wait_time.setText("(" + dynamicOrder.waitedTime + getString(R.string.minute) + ")");
                    wait_time_money.setText(df.format(dynamicOrder.waitFee) + getString(R.string.yuan));
                    // couponMoney takes precedence when both values are non-zero; discount is
                    // shown only when couponMoney is zero.
                    if (completeTaskInfo.couponMoney == 0 && completeTaskInfo.discount == 0) {
                        coupon_money.setText(getString(R.string.no_coupon));
                    } else if (completeTaskInfo.couponMoney != 0) {
                        coupon_money.setText(completeTaskInfo.couponMoney + getString(R.string.yuan));
                    } else if (completeTaskInfo.discount != 0) {
                        coupon_money.setText(completeTaskInfo.discount + getString(R.string.zhe));
                    }
                    if(dynamicOrder.subStatus == 6){
                        // Each setText here fires its MyWatcher. Because subStatus is not 4, the
                        // watcher resets that int fee to 0 and rewrites post_paid, so post_paid is
                        // set after the three fees to end on the stored postPaid.
                        guolu_fee.setText(String.valueOf(dynamicOrder.guoluFee));
                        yuanc_fee.setText(String.valueOf(dynamicOrder.yuancFee));
                        other_fee.setText(String.valueOf(dynamicOrder.otherFee));
                        post_paid.setText(String.valueOf(dynamicOrder.postPaid));
                        edit_remark.setText(dynamicOrder.memo);
                    }
                    break;

                case 1:
                    hint_qr.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // Each message-2 replaces runnable. Only the most recent post can be cancelled
                    // by removeCallbacks in finishTaskCallBack. A finishing screen polls no more.
                    if (isFinishing()) {
                        break;
                    }
                    runnable =new Runnable() {
                        @Override
                        public void run() {
                            if (dynamicOrder.orderType.equals("daijia")) {
                                checkTask(orderId, "daijia");
                            } else if (dynamicOrder.orderType.equals("zhuanche")) {
                                checkTask(orderId, "zhuanche");
                            } else if(dynamicOrder.orderType.equals("freight")){
                                checkTask(orderId,"freight");
                            }else if(dynamicOrder.orderType.equals("errand")){
                                checkTask(orderId,"errand");
                            }else if(dynamicOrder.orderType.equals("zhuanxian")){
                                checkTask(orderId,"zhuanxian");
                            }

                        }
                    };
                    // The 2000 ms delay sets the polling interval. The runnable chooses its
                    // endpoint from dynamicOrder.orderType when it runs.
                    hanler.postDelayed(runnable, 2000);
                    break;
            }
            return false;
        }
    });

    /**
     * Returns the figure shown in post_paid. With S = SuanChuLaiMoney(), a discount adds
     * dazheMoney, which is S minus the df-rounded S*discount*0.1, cut to a long. The base is
     * preyMoney + couponMoney + dazheMoney - S, capped at preyMoney when larger. guoluFee is then
     * subtracted, and for an unpaid errand order so are goodsCash and thanksCash. The sign is
     * flipped last: preyMoney 50, S 80 and guoluFee 5 give 50 - 80 - 5 = -35, shown as 35.0.
     */
    private double showCash() {
        long  dazheMoney=0;
        if (completeTaskInfo.discount != 0) {
            // The long cast drops any fraction. For S 99 and discount 8, S*discount*0.1 formats as
            // 79.2, and 99 - 79.2 = 19.8 is kept as 19.
            dazheMoney = (long) ( SuanChuLaiMoney()- Double.parseDouble(df.format((SuanChuLaiMoney() * completeTaskInfo.discount*0.1))));
            Log.e("dazheMoney",String.valueOf(dazheMoney));
        }

        double returnMoney = completeTaskInfo.preyMoney + completeTaskInfo.couponMoney + dazheMoney - SuanChuLaiMoney();
        // Cap example: preyMoney 50, couponMoney 30 and S 20 give 60, which is cut to 50. The cap
        // applies before guoluFee is subtracted.
        if (returnMoney > 0 && returnMoney > completeTaskInfo.preyMoney) {
            returnMoney = completeTaskInfo.preyMoney;
        }
        Log.e("returnMoney",String.valueOf(returnMoney));
        returnMoney = returnMoney - guoluFee;
        if (orderType.equals("errand")) {
            PTOrder ptOrder = PTOrder.findByID(orderId);
            // When payed is true these amounts were already added to prePay in message 0, so they
            // are left out here.
            if (!completeTaskInfo.payed) {
                returnMoney = returnMoney - ptOrder.goodsCash - ptOrder.thanksCash;
            }
        }
        // Skipping the negation at zero keeps a zero result from turning into -0.0.
        if (returnMoney != 0) {
            returnMoney = -returnMoney;
        }
        return returnMoney;
    }

    /**
     * The amount before guoluFee: shouldCash plus otherFee and yuancFee. guoluFee is kept out of
     * the discount and the cap and is subtracted separately in showCash. After the waitfinish
     * reply, shouldCash already contains all three fees.
     */
    private double SuanChuLaiMoney(){
        return dynamicOrder.shouldCash + otherFee + yuancFee;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_detail:
            CusDetailDialog cusDetailDialog = new CusDetailDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("completeTaskInfo", completeTaskInfo);
            cusDetailDialog.setArguments(bundle);
            cusDetailDialog.show(getSupportFragmentManager(), "cus");
            break;
            // The sub buttons never take a fee below 0, and the add buttons have no upper bound;
            // the limits are checked only when the fare is confirmed.
            case R.id.guolu_sub:
                if (guoluFee > 0) {
                    guoluFee--;
                } else {
                    guoluFee = 0;
                }
                // setText also fires the field's MyWatcher. While subStatus is 4 the watcher
                // parses the same value back, so post_paid is written twice with the same figure.
                // In any other subStatus the watcher resets guoluFee to 0.
                guolu_fee.setText("" + guoluFee);
                post_paid.setText(df.format(showCash()));
                break;
        case R.id.guolu_add:
                    guoluFee++;
                guolu_fee.setText("" + guoluFee);
                post_paid.setText(df.format(showCash()));
                break;
            case R.id.yuanc_sub:
                if (yuancFee > 0) {
                    yuancFee--;
                } else {
                    yuancFee = 0;
                }
                yuanc_fee.setText("" + yuancFee);
                post_paid.setText(df.format(showCash()));
                break;
            case R.id.yuanc_add:
                yuancFee++;
                yuanc_fee.setText("" + yuancFee);
                post_paid.setText(df.format(showCash()));
                break;
            case R.id.other_sub:
                if (otherFee > 0) {
                    otherFee--;
                } else {
                    otherFee = 0;
                }
                other_fee.setText("" + otherFee);
                post_paid.setText(df.format(showCash()));
                break;
            case R.id.other_add:
                otherFee++;
                other_fee.setText("" + otherFee);
                post_paid.setText(df.format(showCash()));
                break;
            case R.id.btn_settle:
                // The button's label, not a status field, picks the branch: ensure_fee confirms
                // the fare, and any other label opens the payment choice.
                if (btn_settle.getText().toString().equals(getString(R.string.ensure_fee))) {
                    SettingInfo settingInfo=SettingInfo.findOne();
                    if(settingInfo!=null) {
                        // A memo is required only when a SettingInfo record exists and
                        // mustMemberInfo is set. A blank memo stops here with the apply_memo
                        // message.
                        if (settingInfo.mustMemberInfo) {
                            if (StringUtils.isBlank(edit_remark.getText().toString())) {
                                ToastUtil.showMessage(this,getString(R.string.apply_memo));
                                break;
                            }
                        }
                    }
                    // guoluFee may not exceed shouldCash: a shouldCash of 40 with a guoluFee of 41
                    // is refused.
                    if (guoluFee > dynamicOrder.shouldCash) {
                            ToastUtil.showMessage(this,getString(R.string.max_50));
                            break;

                    }

                    // Total cap example: shouldCash 9990 plus fees of 5, 6 and 0 gives 10001,
                    // which is refused.
                    if (dynamicOrder.shouldCash + guoluFee + yuancFee + otherFee > 10000) {
                        ToastUtil.showMessage(this,getString(R.string.max_10000));
                        break;
                    }
                    confirmTask_n();
                } else {
                    // The options come from the server details and the settings. balance appears
                    // only when virtual exceeds shouldCash, sign when overdraw is set, and helper
                    // payment when openHelpPay is on. If none applies, the sheet shows only
                    // cancel. The titles array is handed to the listener so a tapped index maps
                    // back to its label.
                    List<String> titles=new ArrayList<>();
                    if(completeTaskInfo.virtual>dynamicOrder.shouldCash){
                        titles.add(getString(R.string.user_yu_e));
                    }
                    if(completeTaskInfo.overdraw){
                        titles.add(getString(R.string.qiandan));
                    }
                    SettingInfo settingInfo=SettingInfo.findOne();
                    if(settingInfo.openHelpPay){
                        titles.add(getString(R.string.driver_pay));
                    }
                    String[] titleArray=new String[titles.size()];
                    for(int i=0;i<titles.size();i++){
                        titleArray[i]=titles.get(i);
                    }
                    ActionSheet.createBuilder(this, getSupportFragmentManager())
                            .setCancelButtonTitle(getString(R.string.cancel))
                            .setOtherButtonTitles(titleArray)
                            .setCancelableOnTouchOutside(true)
                            .setListener(new MyActionSheetlinsenter(titleArray)).show();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Copies a fee field's text into its int field and refreshes post_paid after every edit. Text
     * is parsed only while subStatus is 4; blank text, or any other subStatus, sets the fee to 0.
     * parseInt throws NumberFormatException for text that is not a plain int, such as "1.5" or a
     * value above 2147483647.
     */
    class MyWatcher implements TextWatcher {
        /**
         * 0, 1 or 2, set in initView. Any other value changes no fee but still refreshes
         * post_paid.
         */
        private int type;
        public MyWatcher(int type) {
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtils.isNotBlank(s.toString()) && dynamicOrder.subStatus == 4) {
                if (type == 0) {
                    guoluFee = Integer.parseInt(s.toString());
                } else if (type == 1) {
                    yuancFee = Integer.parseInt(s.toString());
                } else if (type == 2) {
                    otherFee = Integer.parseInt(s.toString());
                }
                post_paid.setText(df.format(showCash()));
            } else {
                if (type == 0) {
                    guoluFee = 0;
                } else if (type == 1) {
                    yuancFee = 0;
                } else if (type == 2) {
                    otherFee = 0;
                }
                post_paid.setText(df.format(showCash()));
            }
        }
    }
    /**
     * On focus, the cursor moves to the end of the text. On leaving the field, a blank fee field
     * is filled with "0", which fires the watcher and sets that fee to 0 again.
     */
    class MyFocusLinstener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.getId() == R.id.guolu_fee) {
                if (hasFocus) {
                    guolu_fee.setSelection(guolu_fee.getText().length());
                } else {
                    if (StringUtils.isBlank(guolu_fee.getText().toString())) {
                        guolu_fee.setText("0");
                    }
                }
            } else if (v.getId() == R.id.yuanc_fee) {
                if (hasFocus) {
                    yuanc_fee.setSelection(yuanc_fee.getText().length());
                } else {
                    if (StringUtils.isBlank(yuanc_fee.getText().toString())) {
                        yuanc_fee.setText("0");
                    }
                }
            } else if (v.getId() == R.id.other_fee) {
                if (hasFocus) {
                    other_fee.setSelection(other_fee.getText().length());
                } else {
                    if (StringUtils.isBlank(other_fee.getText().toString())) {
                        other_fee.setText("0");
                    }
                }
            }
        }
    }
    /**
     * Loads the typed order record whose passengerName message 0 displays. For an orderType
     * outside the five, baseOrder keeps whatever OrderBaseActivity holds.
     */
    public void getBaseOrder(){
        if (orderType.equals("daijia")) {
            baseOrder = DJOrder.findByID(orderId);
        } else if (orderType.equals("zhuanche")) {
            baseOrder = ZCOrder.findByID(orderId);
        } else if (orderType.equals("errand")) {
            baseOrder = PTOrder.findByID(orderId);
        } else if (orderType.equals("freight")) {
            baseOrder = HYOrder.findByID(orderId);
        } else if (orderType.equals("zhuanxian")) {
            baseOrder = ZXOrder.findByID(orderId);
        }
    }
    /**
     * Requests the completion details for the order. The value sent as sign comes from
     * Utils.getMapKV over appKey and then orderId, in LinkedHashMap insertion order; appId is
     * added after that and is not part of it. zhuanxian goes through RetrofitUtils with only the
     * order id, and the other types go through RetrofitUtilsWx with key, sign and app id. The
     * loading indicator shown here is hidden by completeTaskCallBack on an HTTP 200 reply.
     */
    private void getMemberInfo(long orderId, String orderType) {
        showLoading(false);
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("appKey", "YOUR_APP_KEY");
        paramMap.put("orderId", String.valueOf(orderId));
        String sign = Utils.getMapKV(paramMap);
        paramMap.put("sign", sign);
        paramMap.put("appId", "YOUR_WX_APP_ID");
        if (orderType.equals("daijia")) {
            RetrofitUtilsWx.createApi(ApiService.class).completeTask(orderId, "YOUR_APP_KEY", sign, "YOUR_WX_APP_ID")
                    .enqueue(completeTaskCallBack);
        } else if (orderType.equals("zhuanche")) {
            RetrofitUtilsWx.createApi(ApiService.class).zcCompleteTask(orderId, "YOUR_APP_KEY", sign, "YOUR_WX_APP_ID").enqueue(completeTaskCallBack);
        } else if (orderType.equals("errand")) {
            RetrofitUtilsWx.createApi(ApiService.class).ptCompleteTask(orderId, "YOUR_APP_KEY", sign, "YOUR_WX_APP_ID").enqueue(completeTaskCallBack);
        } else if (orderType.equals("zhuanxian")) {
            RetrofitUtils.createApi(ApiService.class).zxCompleteTask(orderId)
                    .enqueue(completeTaskCallBack);
        } else if (orderType.equals("freight")) {
            RetrofitUtilsWx.createApi(ApiService.class).hyCompleteTask(orderId, "YOUR_APP_KEY", sign, "YOUR_WX_APP_ID").enqueue(completeTaskCallBack);
        }
    }

    /**
     * Sends one payment check. checkTaskCallBack reschedules it through message 2 until the server
     * reports the order paid. No loading indicator is shown, so the screen stays usable while
     * polling.
     */
    private void checkTask(long orderId, String orderType) {
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("appKey", "YOUR_APP_KEY");
        paramMap.put("orderId", String.valueOf(orderId));
        String sign = Utils.getMapKV(paramMap);
        paramMap.put("sign", sign);
        paramMap.put("appId", "YOUR_WX_APP_ID");
        if (orderType.equals("daijia")) {
            RetrofitUtilsWx.createApi(ApiService.class).checkTask(orderId, "YOUR_APP_KEY", sign, "YOUR_WX_APP_ID").enqueue(checkTaskCallBack);
        } else if (orderType.equals("zhuanche")) {
            RetrofitUtilsWx.createApi(ApiService.class).zcCheckTask(orderId, "YOUR_APP_KEY", sign, "YOUR_WX_APP_ID").enqueue(checkTaskCallBack);
        } else if (orderType.equals("errand")) {
            RetrofitUtilsWx.createApi(ApiService.class).ptCheckTask(orderId, "YOUR_APP_KEY", sign, "YOUR_WX_APP_ID").enqueue(checkTaskCallBack);
        } else if (orderType.equals("zhuanxian")) {
            RetrofitUtils.createApi(ApiService.class).zxCheckTask(orderId)
                    .enqueue(checkTaskCallBack);
        } else if (orderType.equals("freight")) {
            RetrofitUtilsWx.createApi(ApiService.class).hyCheckTask(orderId, "YOUR_APP_KEY", sign, "YOUR_WX_APP_ID").enqueue(checkTaskCallBack);
        }
    }

    /**
     * Maps the tapped label back to the payType code sent to the server: user_yu_e becomes
     * balance, qiandan becomes sign and driver_pay becomes helppay.
     */
    class MyActionSheetlinsenter implements ActionSheet.ActionSheetListener {

        String[] titles;
        public MyActionSheetlinsenter(String[] titles) {
            this.titles=titles;
        }

        /**
         * Cancelling the sheet does nothing; the button stays on pay2 and polling continues.
         */
        @Override
        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

        }

        @Override
        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
            String onClickTitle = titles[index];
            if(onClickTitle.equals(getString(R.string.user_yu_e))){
                onClickTitle="balance";
            }else if(onClickTitle.equals(getString(R.string.qiandan))){
                onClickTitle="sign";
            }else if(onClickTitle.equals(getString(R.string.driver_pay))){
                onClickTitle="helppay";
            }
            // Only the five known types start a payment; with any other type the tap has no effect
            // after the sheet closes.
            if (dynamicOrder.orderType.equals("daijia")) {
                finishTask(orderId, onClickTitle, "daijia");
            } else if (dynamicOrder.orderType.equals("zhuanche")) {
                finishTask(orderId, onClickTitle, "zhuanche");
            } else if (dynamicOrder.orderType.equals("freight")) {
                finishTask(orderId, onClickTitle, "freight");
            } else if (dynamicOrder.orderType.equals("errand")) {
                finishTask(orderId, onClickTitle, "errand");
            } else if (dynamicOrder.orderType.equals("zhuanxian")) {
                finishTask(orderId, onClickTitle, "zhuanxian");
            }
        }
    }

    /**
     * Asks the server to settle payment with the chosen payType. The value sent as sign is built
     * from appKey, payType and orderId, in that insertion order. The loading indicator is hidden
     * by finishTaskCallBack.
     */
    private void finishTask(long orderId, String payType, String orderType) {
        showLoading(false);
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("appKey", "YOUR_APP_KEY");
        paramMap.put("payType", payType);
        paramMap.put("orderId", String.valueOf(orderId));
        String sign = Utils.getMapKV(paramMap);
        paramMap.put("sign", sign);
        paramMap.put("appId", "YOUR_WX_APP_ID");
        if (orderType.equals("daijia")) {
            RetrofitUtilsWx.createApi(ApiService.class).finishTask(orderId, payType, "YOUR_APP_KEY", sign, "YOUR_WX_APP_ID").enqueue(finishTaskCallBack);
        } else if (orderType.equals("zhuanche")) {
            RetrofitUtilsWx.createApi(ApiService.class).zcFinishTask(orderId, payType, "YOUR_APP_KEY", sign, "YOUR_WX_APP_ID").enqueue(finishTaskCallBack);
        } else if (orderType.equals("errand")) {
            RetrofitUtilsWx.createApi(ApiService.class).ptFinishTask(orderId, payType, "YOUR_APP_KEY", sign, "YOUR_WX_APP_ID").enqueue(finishTaskCallBack);
        } else if (orderType.equals("zhuanxian")) {
            RetrofitUtils.createApi(ApiService.class).zxFinishTask(orderId, payType).enqueue(finishTaskCallBack);
        } else if (orderType.equals("freight")) {
            RetrofitUtilsWx.createApi(ApiService.class).hyFinishTask(orderId, payType, "YOUR_APP_KEY", sign, "YOUR_WX_APP_ID").enqueue(finishTaskCallBack);
        }
    }

    /**
     * Turns this order's stored location points that are not yet uploaded into a JSON array of
     * UploadBean; an empty query gives "[]". run is 1 for points flagged isNeedUpload and 0
     * otherwise. It reads local storage, and confirmTask_n calls it off the main thread.
     */
    public String getOrderLocJson() {
        List<UploadBean> allUploadBean = new LinkedList<>();
        List<LocationInfo> locationInfos = LocationInfo.queryNotUploadedByDriverIdOrderId(DriverApp.getInstance().getDriverId(), dynamicOrder.orderId,dynamicOrder.orderType);
        for (LocationInfo locationInfo : locationInfos) {
            UploadBean uploadBean = new UploadBean();
            uploadBean.direction = locationInfo.direction;
            uploadBean.id = locationInfo.locationID;
            uploadBean.latitude = locationInfo.latitude;
            uploadBean.longitude = locationInfo.longitude;
            uploadBean.locDate = locationInfo.locDate;
            uploadBean.locType = locationInfo.locType;
            // orderIds is a string that holds this single point's orderId.
            uploadBean.orderIds = String.valueOf(locationInfo.orderId);
            uploadBean.radius = locationInfo.radius;
            uploadBean.orderType = locationInfo.orderType;
            if (locationInfo.isNeedUpload) {
                uploadBean.run = 1;
            } else {
                uploadBean.run = 0;
            }
            allUploadBean.add(uploadBean);
        }
        Gson gson = new Gson();
        String jsonStr = gson.toJson(allUploadBean);
        Log.e("uploadPositionData", "压缩前的字符串为：" + jsonStr);
        return jsonStr;
    }

    /**
     * Dispatches the fare confirmation by dynamicOrder.orderType. A type outside the five sends
     * nothing and shows no loading indicator.
     */
    public void confirmTask_n() {
        if (dynamicOrder.orderType.equals("daijia")) {
            confirmTask_n(orderId, "daijia");
        } else if (dynamicOrder.orderType.equals("zhuanche")) {
            confirmTask_n(orderId, "zhuanche");
        } else if(dynamicOrder.orderType.equals("freight")){
            confirmTask_n(orderId,"freight");
        }else if(dynamicOrder.orderType.equals("errand")){
            confirmTask_n(orderId,"errand");
        }else if(dynamicOrder.orderType.equals("zhuanxian")){
            confirmTask_n(orderId,"zhuanxian");
        }

    }

    /**
     * Builds and sends the fare confirmation. realCash is shouldCash plus the three fees, for
     * example 80 + 5 + 0 + 2 = 87. The sign input is every map entry up to appKey, in insertion
     * order; memo, justMoney, justKilometres, the location file and the errand cash parts are not
     * part of it. On Android, Retrofit delivers confirmTaskCallBack on the main thread.
     */
    private void confirmTask_n(long orderId, String orderType) {
        showLoading(false);
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("orderId", String.valueOf(orderId));
        paramMap.put("realCash", String.valueOf(dynamicOrder.shouldCash + guoluFee + yuancFee + otherFee));
        paramMap.put("guoluMoney", String.valueOf(guoluFee));
        paramMap.put("yuanchengMoney", String.valueOf(yuancFee));
        paramMap.put("otherMoney", String.valueOf(otherFee));
        // The distance sent excludes changedMileage: mileage 12500 and changedMileage 2500 give
        // 10000 / 1000.0 = 10.0 before Utils.format.
        paramMap.put("mileage", Utils.format((dynamicOrder.mileage - dynamicOrder.changedMileage) / 1000.0));
        paramMap.put("waitedTime", String.valueOf(dynamicOrder.waitedTime));
        paramMap.put("travelTime", String.valueOf(dynamicOrder.travelTime));
        if (DriverApp.getInstance().getmLastBDLocation() != null) {
            double toPlaceLng = DriverApp.getInstance().getmLastBDLocation().getLongitude();
            double toPlaceLat = DriverApp.getInstance().getmLastBDLocation().getLatitude();
            String toPlace = DriverApp.getInstance().getmLastBDLocation().getStreet();
            paramMap.put("toPlaceLng", String.valueOf(toPlaceLng));
            paramMap.put("toPlaceLat", String.valueOf(toPlaceLat));
            paramMap.put("toPlace", toPlace == null ? "" : toPlace);
        } else {
            // When there is no last location, the three destination fields are put in as empty
            // values and sent in the same parts as when a location is present.
            paramMap.put("toPlaceLng", "");
            paramMap.put("toPlaceLat", "");
            paramMap.put("toPlace", "");
        }
        // The itemised prices come straight from dynamicOrder; startPrice is qbFee, which the
        // screen shows as qb_money.
        paramMap.put("waitPrice", String.valueOf(dynamicOrder.waitFee));
        paramMap.put("startPrice", String.valueOf(dynamicOrder.qbFee));
        paramMap.put("mileagePrice", String.valueOf(dynamicOrder.disFee));
        paramMap.put("runTimePrice", String.valueOf(dynamicOrder.travalTimeCost));
        paramMap.put("appKey", "YOUR_APP_KEY");
        String sign = Utils.getMapKV(paramMap);
        paramMap.put("sign", sign);
        paramMap.put("appId","YOUR_WX_APP_ID");
        // Each form part reads its value back from paramMap, so the sent values are the same
        // strings that went into the sign input.
        MultipartBody.Part orderIdPart = MultipartBody.Part.createFormData("orderId", paramMap.get("orderId"));
        MultipartBody.Part realCash = MultipartBody.Part.createFormData("realCash", paramMap.get("realCash"));
        MultipartBody.Part guoluMoney = MultipartBody.Part.createFormData("guoluMoney", paramMap.get("guoluMoney"));
        MultipartBody.Part yuanchengMoney = MultipartBody.Part.createFormData("yuanchengMoney", paramMap.get("yuanchengMoney"));
        MultipartBody.Part otherMoney = MultipartBody.Part.createFormData("otherMoney", paramMap.get("otherMoney"));
        MultipartBody.Part mileage = MultipartBody.Part.createFormData("mileage", paramMap.get("mileage"));
        MultipartBody.Part waitedTime = MultipartBody.Part.createFormData("waitedTime", paramMap.get("waitedTime"));
        MultipartBody.Part travelTime = MultipartBody.Part.createFormData("travelTime", paramMap.get("travelTime"));
        MultipartBody.Part toPlaceLng = MultipartBody.Part.createFormData("toPlaceLng", paramMap.get("toPlaceLng"));
        MultipartBody.Part toPlaceLat = MultipartBody.Part.createFormData("toPlaceLat", paramMap.get("toPlaceLat"));
        MultipartBody.Part toPlace = MultipartBody.Part.createFormData("toPlace", paramMap.get("toPlace"));
        MultipartBody.Part waitPrice = MultipartBody.Part.createFormData("waitPrice", paramMap.get("waitPrice"));
        MultipartBody.Part startPrice = MultipartBody.Part.createFormData("startPrice", paramMap.get("startPrice"));
        MultipartBody.Part mileagePrice = MultipartBody.Part.createFormData("mileagePrice", paramMap.get("mileagePrice"));
        MultipartBody.Part runTimePrice = MultipartBody.Part.createFormData("runTimePrice", paramMap.get("runTimePrice"));
        MultipartBody.Part appKey = MultipartBody.Part.createFormData("appKey", paramMap.get("appKey"));
        MultipartBody.Part signPart = MultipartBody.Part.createFormData("sign", paramMap.get("sign"));
        MultipartBody.Part appId = MultipartBody.Part.createFormData("appId", paramMap.get("appId"));
        MultipartBody.Part justMoney = MultipartBody.Part.createFormData("justMoney", String.valueOf(dynamicOrder.changedFee));
        MultipartBody.Part justKilometres=MultipartBody.Part.createFormData("justKilometres", String.valueOf(dynamicOrder.changedMileage / 1000));
        MultipartBody.Part memo=MultipartBody.Part.createFormData("memo", edit_remark.getText().toString());
        // Only the location file and the enqueue calls run on this thread; the other parts were
        // built before it started.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MultipartBody.Part jsonLocFilePart = MultipartBody.Part.createFormData("jsonLocFile", "jsonLocFile.json", RequestBody.create(MediaType.parse("text/plain"), getOrderLocJson()));
                if (orderType.equals("daijia")) {
                    RetrofitUtils.createApi(ApiService.class).confirmTask(orderIdPart, realCash, guoluMoney, yuanchengMoney, otherMoney, mileage,
                            waitedTime, travelTime, toPlace, toPlaceLng, toPlaceLat, startPrice, mileagePrice, runTimePrice,
                            waitPrice,memo,  appKey, signPart, appId, jsonLocFilePart,justKilometres,justMoney).enqueue(confirmTaskCallBack);
                } else if (orderType.equals("zhuanche")) {
                    RetrofitUtils.createApi(ApiService.class).zcConfirmTask(orderIdPart, realCash, guoluMoney, yuanchengMoney, otherMoney, mileage,
                            waitedTime, travelTime, toPlace, toPlaceLng, toPlaceLat, startPrice, mileagePrice, runTimePrice, waitPrice, memo, appKey, signPart, appId, jsonLocFilePart,justKilometres,justMoney).enqueue(confirmTaskCallBack);
                } else if (orderType.equals("errand")) {
                    // errand orders also send goodsCash and thanksCash from the local PTOrder.
                    PTOrder ptOrder = PTOrder.findByID(orderId);
                    MultipartBody.Part goodsCash = MultipartBody.Part.createFormData("goodsCash", String.valueOf(ptOrder.goodsCash));
                    MultipartBody.Part thanksCash = MultipartBody.Part.createFormData("thanksCash", String.valueOf(ptOrder.thanksCash));
                    RetrofitUtils.createApi(ApiService.class).ptConfirmTask(orderIdPart, realCash, guoluMoney, yuanchengMoney, otherMoney, mileage,
                            waitedTime, travelTime, toPlace, toPlaceLng, toPlaceLat, startPrice, mileagePrice, runTimePrice, waitPrice, memo, appKey, signPart, appId, jsonLocFilePart,justKilometres,justMoney,
                            goodsCash, thanksCash).enqueue(confirmTaskCallBack);
                } else if (orderType.equals("zhuanxian")) {
                    // zhuanxian sends no appKey, sign or appId parts, in line with its other calls
                    // through RetrofitUtils.
                    RetrofitUtils.createApi(ApiService.class).zxConfirmTask(orderIdPart, realCash, guoluMoney, yuanchengMoney, otherMoney, mileage,
                            waitedTime, travelTime, toPlace, toPlaceLng, toPlaceLat, startPrice, mileagePrice, runTimePrice, waitPrice,memo,jsonLocFilePart,justKilometres,justMoney).enqueue(confirmTaskCallBack);
                } else if (orderType.equals("freight")) {
                    RetrofitUtils.createApi(ApiService.class).hyConfirmTask(orderIdPart, realCash, guoluMoney, yuanchengMoney, otherMoney, mileage,
                            waitedTime, travelTime, toPlace, toPlaceLng, toPlaceLat, startPrice, mileagePrice, runTimePrice, waitPrice, memo,  appKey, signPart, appId, jsonLocFilePart,justKilometres,justMoney).enqueue(confirmTaskCallBack);
                }
            }
        }).start();
    }

}
