/*
 * Shows the waiting-time screen for an order in progress, using orderId, orderType, canNext,
 * forceLand and dynamicOrder from OrderBaseActivity. onCreate builds the presenter that matches
 * orderType, and that presenter then talks back to this screen through BaseOrderView callbacks.
 * onResume asks the presenter to switch to waiting mode and start its timer, while waitingChange
 * and sendWaitSec are the callbacks that fill the five digit views. The single button either opens
 * the settle dialog or resumes driving, and showTaxiLayout replaces this screen with
 * OldTaximeterActivity. Most other view callbacks are left empty here.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.haipaidaijia.AppManager;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.haipaidaijia.bean.WayPoint;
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
import com.taltanix.daijia.driver.haipaidaijia.utils.ToastUtil;

import java.util.List;

public class OldMiddleWaitActivity extends OrderBaseActivity implements BaseOrderView {

    /**
     * The five digit views show the hundreds, tens and units of waited minutes, followed by the
     * tens and units of seconds.
     */
    @Bind(R.id.w4c_timer_0)
    TextView min_hundred;
    @Bind(R.id.w4c_timer_1)
    TextView min_ten;
    @Bind(R.id.w4c_timer_2)
    TextView min_unit;
    @Bind(R.id.w4c_timer_3)
    TextView sec_ten;
    @Bind(R.id.w4c_timer_4)
    TextView sec_unit;
    @Bind(R.id.middle_wait_btn)
    Button middle_wait_btn;

    /**
     * Holds the way points of a freight order; it is loaded only when orderType is freight.
     */
    private List<WayPoint> allPoints;
    /**
     * Set in onCreate from orderType; only the five listed types get a presenter.
     */
    private BaseOrderPresenter presenter;

    /**
     * Chooses by the button's current label: if initHyView has set it to the settle text, the
     * settle dialog opens. Otherwise the order is reloaded, and a subStatus of 2 calls
     * runBeforeDrive while any other value calls middleStart(true).
     */
    @OnClick(R.id.middle_wait_btn)
    void out() {
        if (middle_wait_btn.getText().toString().equals(getString(R.string.jiesuan))) {
            settleDialog(presenter).show();
        } else {
            // Reads the order again so the subStatus check uses the latest stored value.
            dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
            if (dynamicOrder.subStatus == 2) {
                presenter.runBeforeDrive();
            }else {
                presenter.middleStart(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the no-title and fullscreen
        // setup comes first.
        requestWindowFeature (Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setHideVirtualKey(getWindow());
        // When canNext is false, a not-exist-order message shows, all order screens close, and
        // onCreate returns before any view or presenter is set up.
        if (!canNext) {
            ToastUtil.showMessage(this, getString(R.string.not_exist_order));
            AppManager.getAppManager().finishAllOrderActivity();
            finish();
            return;
        }
        setContentView(R.layout.activity_middle_wait);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binding must come after setContentView so the timer views and the button exist.
        ButterKnife.bind(this);
        // Landscape is forced either when forceLand is set or for errand orders.
        if (forceLand) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (orderType.equals("errand")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Each supported type gets its own presenter and model, and both are wired back to this
        // activity as the view.
        if (orderType.equals("daijia")) {
            presenter = new DJPresenter(this, orderId);
            ((DJPresenter) presenter).setMV(new DJModel(this), this);
        } else if (orderType.equals("zhuanche")) {
            presenter = new ZCPresenter(this, orderId);
            ((ZCPresenter) presenter).setMV(new ZCModel(this), this);
        } else if (orderType.equals("errand")) {
            presenter = new PTPresenter(this, orderId);
            ((PTPresenter) presenter).setMV(new PTModel(this), this);
        } else if (orderType.equals("zhuanxian")) {
            presenter = new ZXPresenter(this, orderId);
            ((ZXPresenter) presenter).setMV(new ZXModel(this), this);
        }else if (orderType.equals("freight")) {
            presenter = new HYPresenter(this, orderId);
            ((HYPresenter) presenter).setMV(new HYModel(this), this);
        }
        // Freight orders load their way points so initHyView can compare the current point index
        // against the list.
        if (orderType.equals("freight")) {
            allPoints = WayPoint.findByOrderId(orderId);
            initHyView();
        }
    }

    //初始化货运按钮显示
    private void initHyView() {
        // When pointNo equals the last index of allPoints (for example 3 with four points), the
        // button takes the settle label, which out() then checks.
        if (dynamicOrder.pointNo == allPoints.size() - 1) {
            middle_wait_btn.setText(getResources().getString(R.string.jiesuan));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, the first included, so the presenter is asked again each time
        // the screen comes back; onPause passes the matching stop to the presenter.
        presenter.wait_changeUi_startTimer_calcMoney();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled, and it goes to backToFlow instead of
        // closing the screen; every other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            backToFlow();
            return true;
        }
        return false;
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
        // Opens the meter screen for the same order with orderId and orderType as extras, then
        // finishes this one so the two screens don't stack.
        Intent intent = new Intent(this, OldTaximeterActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", orderType);
        startActivity(intent);
        this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        finish();
    }

    @Override
    public void showWaitLayout() {

    }

    @Override
    public void changeEndSuc() {

    }

    @Override
    public void travelingChange() {

    }

    @Override
    public void waitingChange() {
        // waitedTime is split into three minute digits, so 127 gives 1, 2 and 7; past 999 the
        // hundreds view shows two digits, so 1234 gives 12. adjustRemainingWait fills the seconds
        // digits, so 45 gives 4 and 5.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        int waitMin = dynamicOrder.waitedTime;
        min_hundred.setText(String.valueOf(waitMin / 100));
        min_ten.setText(String.valueOf((waitMin % 100) / 10));
        min_unit.setText(String.valueOf((waitMin % 100) % 10));
        sec_ten.setText(String.valueOf(dynamicOrder.adjustRemainingWait / 10));
        sec_unit.setText(String.valueOf(dynamicOrder.adjustRemainingWait % 10));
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
        // Splits a seconds count into tens and units, so 7 gives 0 and 7; the minute digits are
        // not touched.
        sec_ten.setText(String.valueOf(waitSec / 10));
        sec_unit.setText(String.valueOf(waitSec % 10));
    }

    @Override
    public void arriveJingSuc() {
    }

}
