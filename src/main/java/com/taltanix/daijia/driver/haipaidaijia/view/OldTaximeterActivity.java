/*
 * Runs the in-trip meter screen, showing travel time, waited minutes, amount due and mileage read
 * from the stored dynamic order. From here the driver can pause for waiting, settle, or report
 * reaching the next way point on a freight order. onCreate sets up the window and calls initView,
 * which picks the presenter for orderType and fills the display once. onResume reloads the order
 * and asks the presenter to start driving mode, and each location update from the base class calls
 * travelingChange again. Going to waiting calls presenter.middleWait and replaces this screen with
 * OldMiddleWaitActivity, and a long press can open a price adjustment dialog.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.haipaidaijia.AppManager;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.DJOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.HYOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.PTOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.haipaidaijia.bean.WayPoint;
import com.taltanix.daijia.driver.haipaidaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.haipaidaijia.http.ApiService;
import com.taltanix.daijia.driver.haipaidaijia.http.NormalBody;
import com.taltanix.daijia.driver.haipaidaijia.mvp.dj.DJModel;
import com.taltanix.daijia.driver.haipaidaijia.mvp.dj.DJPresenter;
import com.taltanix.daijia.driver.haipaidaijia.mvp.hy.HYModel;
import com.taltanix.daijia.driver.haipaidaijia.mvp.hy.HYPresenter;
import com.taltanix.daijia.driver.haipaidaijia.mvp.orderbase.BaseOrderPresenter;
import com.taltanix.daijia.driver.haipaidaijia.mvp.orderbase.BaseOrderView;
import com.taltanix.daijia.driver.haipaidaijia.mvp.pt.PTModel;
import com.taltanix.daijia.driver.haipaidaijia.mvp.pt.PTPresenter;
import com.taltanix.daijia.driver.haipaidaijia.mvp.zc.ZCModel;
import com.taltanix.daijia.driver.haipaidaijia.mvp.zc.ZCPresenter;
import com.taltanix.daijia.driver.haipaidaijia.mvp.zx.ZXModel;
import com.taltanix.daijia.driver.haipaidaijia.mvp.zx.ZXPresenter;
import com.taltanix.daijia.driver.haipaidaijia.utils.CalcUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtilsWx;
import com.taltanix.daijia.driver.haipaidaijia.utils.ToastUtil;
import com.taltanix.daijia.driver.haipaidaijia.utils.Utils;
import com.taltanix.daijia.driver.haipaidaijia.widget.CheatingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OldTaximeterActivity extends OrderBaseActivity implements BaseOrderView {

    @Bind(R.id.meter_wait_btn)
    Button waitBtn;
    @Bind(R.id.meter_settle_btn)
    Button settleBtn;

    @Bind(R.id.driving_time)
    TextView go_run_time;
    @Bind(R.id.temer_run_distance)
    TextView go_run_mileage;
    @Bind(R.id.total_money)
    TextView go_service_money;

    /**
     * This is non-null only while the price dialog is open: travelingChange pushes fresh order
     * data into it, and its dismiss callback sets it back to null.
     */
    private CheatingDialog cheatingDialog;
    private BaseOrderPresenter presenter;
    private CalcUtils calcUtils;
    /**
     * Holds the freight way points, which initView loads only for freight orders.
     */
    private List<WayPoint> allPoints;

    @OnClick(R.id.meter_wait_btn)
    void toMiddleWait() {
        // The presenter is told that waiting has begun before the screen changes. The waiting
        // screen then starts with the same extras, and this one finishes.
        presenter.middleWait(true);
        Intent intent = new Intent(this, OldMiddleWaitActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", orderType);
        startActivity(intent);
        this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        finish();
    }

    @OnClick(R.id.meter_settle_btn)
    void toSettle() {
        // Freight orders go through way-point arrival instead; arriveJingPoint opens the settle
        // dialog itself once only the destination remains.
        if (orderType.equals("freight")) {
            arriveJingPoint();
        } else {
            settleDialog(presenter).show();
        }
    }

    /**
     * Only orders without fixPrice can be adjusted, while errand orders need errandValuationMethod
     * to be true and zhuanxian orders never open the dialog. Every path returns true, so the long
     * press is always treated as handled.
     */
    @OnLongClick(R.id.to_cheating)
    boolean showCheating() {
        if (orderType.equals("daijia")) {
            DJOrder djOrder = DJOrder.findByID(orderId);
            if (!djOrder.fixPrice) {
                tiaojia();
            }
        } else if (orderType.equals("zhuanche")) {
            ZCOrder zcOrder = ZCOrder.findByID(orderId);
            if (!zcOrder.fixPrice) {
                tiaojia();
            }
        } else if (orderType.equals("freight")) {
            HYOrder hyOrder = HYOrder.findByID(orderId);
            if (!hyOrder.fixPrice) {
                tiaojia();
            }
        } else if (orderType.equals("errand")) {
            PTOrder ptOrder = PTOrder.findByID(orderId);
            if (ptOrder.errandValuationMethod) {
                tiaojia();
            }
        } else if (orderType.equals("zhuanxian")) {

        }
        return true;
    }

    private void tiaojia() {
        // The dialog appears only when the settings' justPrice flag is set; otherwise the long
        // press does nothing.
        SettingInfo settingInfo = SettingInfo.findOne();
        if (settingInfo.justPrice) {
            cheatingDialog = new CheatingDialog();
            Bundle bundle = new Bundle();
            bundle.putLong("orderId", orderId);
            bundle.putString("orderType", orderType);
            cheatingDialog.setContext(OldTaximeterActivity.this);
            cheatingDialog.setArguments(bundle);
            // The dialog gets the current order now, and travelingChange keeps updating it while
            // it stays open.
            cheatingDialog.setDynamicOrder(dynamicOrder);
            cheatingDialog.setOnDismiss(new CheatingDialog.OnDialogDismiss() {
                @Override
                public void onDismiss() {
                    // On dismiss the meter refreshes, the reference is dropped so travelingChange
                    // stops feeding the dialog, and the hidden virtual keys are applied again.
                    travelingChange();
                    cheatingDialog = null;
                    setHideVirtualKey(getWindow());
                }
            });
            cheatingDialog.show(getFragmentManager(), "cheating");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("lifecycle", "onCreate()");

        // Window features must be requested before setContentView, so they are set up first.
        requestWindowFeature (Window.FEATURE_NO_TITLE);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN) ;
        setHideVirtualKey(getWindow());
        // When canNext is false, a not-exist-order message shows, all order screens close, and
        // onCreate returns before the layout or presenter is created.
        if (!canNext) {
            ToastUtil.showMessage(this, getString(R.string.not_exist_order));
            AppManager.getAppManager().finishAllOrderActivity();
            finish();
            return;
        }
        setContentView(R.layout.activity_old_taximeter);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //强制横屏
        if (forceLand) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Landscape is forced either when forceLand is set or for errand orders.
        if (orderType.equals("errand")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Binding must come before initView, because initHyView and travelingChange write to the
        // bound button and text views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("lifecycle", "onResume()");
        // Reloads the order on every resume so that code reading dynamicOrder without reloading
        // it, such as arriveJingPoint, sees the stored values before driving mode starts.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        presenter.drive_changeUi_startTimer_calcMoney();
    }

    private void initView() {
        // Each of the five types gets its own presenter and model, and both are wired back to this
        // activity as the view.
        if (orderType.equals("daijia")) {
            presenter = new DJPresenter(this, orderId);
            ((DJPresenter)presenter).setMV(new DJModel(this), this);
        }else if (orderType.equals("zhuanche")) {
            presenter = new ZCPresenter(this, orderId);
            ((ZCPresenter)presenter).setMV(new ZCModel(this), this);
        }else if (orderType.equals("errand")) {
            presenter = new PTPresenter(this, orderId);
            ((PTPresenter)presenter).setMV(new PTModel(this), this);
        }else if (orderType.equals("zhuanxian")) {
            presenter = new ZXPresenter(this, orderId);
            ((ZXPresenter)presenter).setMV(new ZXModel(this), this);
        }else if (orderType.equals("freight")) {
            presenter = new HYPresenter(this, orderId);
            ((HYPresenter)presenter).setMV(new HYModel(this), this);
        }
        // Freight orders load their way points so initHyView can set the settle button's label.
        if (orderType.equals("freight")) {
            allPoints = WayPoint.findByOrderId(orderId);
            initHyView();
        }
        // Fills the meter views once, before the first resume.
        travelingChange();
    }

    //初始化货运按钮显示
    private void initHyView() {
        // The last entry of allPoints acts as the destination. With five points, a pointNo from 0
        // to 2 shows the arrive label with the next stop number (pointNo 1 shows 2), and a pointNo
        // of 3 or more shows the settle label.
        if (dynamicOrder.pointNo < allPoints.size() - 2) {
            settleBtn.setText(getResources().getString(R.string.arrive_way_point) + (dynamicOrder.pointNo + 1));
        } else {
            settleBtn.setText(getResources().getString(R.string.meter_settle_btn));
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void changeMapLocAndMeterMoney(BDLocation location) {
        travelingChange();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled, and it goes to backToFlow; every
        // other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            backToFlow();
            return true;
        }
        return false;
    }

    private void arriveJingPoint() {
        // With five points, a pointNo of 3 means only the destination remains, so the settle
        // dialog opens; any other value reports arrival at allPoints[pointNo + 1].
        if (dynamicOrder.pointNo == allPoints.size() - 2) {
            settleDialog(presenter).show();
        }else {
            // Both callbacks below hide the loading indicator again.
            showLoading(false);
            dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
            WayPoint wayPoint = allPoints.get(dynamicOrder.pointNo + 1);
            Map<String, String> params = new HashMap<>();
            params.put("waypointId", String.valueOf(wayPoint.id));
            params.put("orderId", String.valueOf(orderId));
            // The signature is built from the same waypointId and orderId values that go into the
            // request.
            String sign = Utils.getMapKV(params);
            RetrofitUtilsWx.createApi(ApiService.class).hyReach(wayPoint.id, orderId, "YOUR_APP_KEY", sign, "YOUR_APP_ID").enqueue(new Callback<NormalBody>() {
                @Override
                public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                    // Arrival counts only on HTTP 200 with a body code of 0. A non-zero code shows
                    // its message, and any other HTTP status takes the failure path, whose -100
                    // message also covers network errors.
                    if (response.code() == 200) {
                        hideLoading();
                        NormalBody body = response.body();
                        if (body.code == 0) {
                            arriveJingSuc();
                        }else {
                            ToastUtil.showMessage(OldTaximeterActivity.this, RetrofitUtils.codeString(OldTaximeterActivity.this, body.code));
                        }
                    }else {
                        onFailure(null, null);
                    }
                }

                @Override
                public void onFailure(Call<NormalBody> call, Throwable t) {
                    hideLoading();
                    ToastUtil.showMessage(OldTaximeterActivity.this, RetrofitUtils.codeString(OldTaximeterActivity.this, -100));
                }
            });
        }
    }

    @Override
    public void arriveJingSuc() {
        // Reloads the order and advances pointNo by one unless it already sits on the last index,
        // so with five points a pointNo of 1 becomes 2. It then saves the order through
        // updatePointNo and moves to the waiting screen.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        if (dynamicOrder.pointNo < allPoints.size() - 1) {
            ++dynamicOrder.pointNo;
        }
        dynamicOrder.updatePointNo();
        toMiddleWait();
    }

    @Override
    protected void onStop() {
        Log.e("lifecycle", "onStop()");
        super.onStop();
    }

    @Override
    public void showBaseInfo() {

    }

    @Override
    public void expandOrCollsSubInfo(boolean isHide) {

    }

    @Override
    public void showToAppointBtn() {

    }

    @Override
    public void showToAppointLayout() {

    }

    @Override
    public void showRunOrWaitLayout() {

    }

    @Override
    public void showTaxiLayout() {

    }

    @Override
    public void showWaitLayout() {

    }

    @Override
    public void changeEndSuc() {

    }

    @Override
    public void travelingChange() {
        new CalcUtils(orderId, orderType);
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        go_run_time.setText(String.valueOf(dynamicOrder.travelTime));
        // The wait button label places the waited minutes between the wait text and the minute
        // unit.
        waitBtn.setText(getString(R.string.meter_wait_btn) + dynamicOrder.waitedTime + getString(R.string.minute));
        go_service_money.setText(String.valueOf(dynamicOrder.shouldCash));
        // Mileage is divided by 1000.0 before formatting, so a stored 12345 is passed to
        // Utils.format as 12.345.
        go_run_mileage.setText(Utils.format(dynamicOrder.mileage / 1000.0));

        // Keeps an open price dialog in step with the order that was just reloaded.
        if (cheatingDialog != null) {
            cheatingDialog.setDynamicOrder(dynamicOrder);
        }
    }

    @Override
    public void waitingChange() {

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
    public void sendWaitSec(int waitSec) {

    }

    /**
     * This has the View-parameter form of a layout click handler and goes to backToFlow, the same
     * as the back key.
     */
    public void back(View view) {
        backToFlow();
    }
}
