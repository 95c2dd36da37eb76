/*
 * Lets a driver create an order on the spot for a roadside customer in one of five business kinds,
 * then opens the work screen with the new order id. Selecting a kind runs choose(), which stores
 * it in the shared kind field, shows that kind's inputs, loads its type list or the driver's route
 * line, and calls estimate(). Picking places, stops or a fee rule also re-runs estimate(). Each
 * async callback keeps the kind it was started for and drops its result if the driver has since
 * switched. createOrder() validates the form and posts the kind's create call; zhuanche and
 * zhuanxian first look up or create the passenger via withPassenger().
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.adapter.JingAdapter;
import com.taltanix.daijia.driver.haipaidaijia.adapter.PtDetailTypeAdapter;
import com.taltanix.daijia.driver.haipaidaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.haipaidaijia.bean.EsMoneyResult;
import com.taltanix.daijia.driver.haipaidaijia.bean.JingInfo;
import com.taltanix.daijia.driver.haipaidaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.haipaidaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.haipaidaijia.bean.ZCAndPTType;
import com.taltanix.daijia.driver.haipaidaijia.http.ApiService;
import com.taltanix.daijia.driver.haipaidaijia.http.NormalBody;
import com.taltanix.daijia.driver.haipaidaijia.mvp.orderbase.BaseOrderPresenter;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtilsWx;
import com.taltanix.daijia.driver.haipaidaijia.utils.StringUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.ToastUtil;
import com.taltanix.daijia.driver.haipaidaijia.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 补单：司机为路边招手的客户建单，五种业务（专车、代驾、跑腿、货运、专线）。
 * 选时间、起终点（货运还有途经点，专线在线路的两个城市间），填客户手机和姓名，
 * 按业务的规则估价后创建；建好的订单即是司机手中的订单，到上班界面取详情保存。
 */
public class OrderMakeUpActivity extends BaseActivity {

    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_ID = "YOUR_WX_APP_ID";
    /**
     * 补单的来源渠道
     */
    private static final String CHANNEL = "补单";
    /**
     * 专线订单类型：1 拼车（按人数计价）
     */
    private static final int ZX_PINCHE = 1;
    /**
     * 估算行驶时间：市区平均车速每公里2分钟
     */
    private static final double MINUTES_PER_KM = 2;
    /**
     * Request codes for the ManuallyLocateActivity results (start, end, stop) and the
     * FeeChoiceActivity rule result; onActivityResult routes on them.
     */
    private static final int START = 1;
    private static final int END = 2;
    private static final int JING = 3;
    private static final int RULE = 4;

    /**
     * View references used across the class; onCreate calls ButterKnife.bind(this) before any of
     * them is touched.
     */
    LinearLayout subclass_layout;
    RecyclerView recyclerView;
    RadioButton zhuancheBtn;
    RadioButton daijiaBtn;
    RadioButton paotuiBtn;
    RadioButton huoyunBtn;
    RadioButton zhuanxianBtn;
    Button orderTimeBtn;
    Button startLoc;
    Space space0;
    Space space1;
    Space space2;
    Space space3;
    Space space4;
    Space space5;
    Button endLoc;
    TextView mileageTxt;
    LinearLayout es_money_con;
    TextView es_money_txt;
    LinearLayout loading_cash_container;
    ImageView loading_cash;
    LinearLayout rootView;
    EditText editFlightNumber;
    TextView about;
    TextView unit;
    LinearLayout line_con;
    TextView line_start_addr;
    TextView line_end_addr;
    FrameLayout zhuanxian_se_con;
    TextView zhuanxian_start_city;
    TextView zhuanxian_start_addr;
    TextView zhuanxian_end_city;
    TextView zhuanxian_end_addr;
    Button cus_no;
    LinearLayout budan_freight_jing;
    TextView b_start_addr;
    TextView b_start_phone;
    TextView b_start_name;
    TextView b_end_addr;
    TextView b_end_phone;
    TextView b_end_name;
    RecyclerView jing_recycler;
    Button add_jing;
    LinearLayout daijia_xian_con;
    RelativeLayout changeCalcCon;
    LinearLayout budan_freight_remark;
    RelativeLayout need_move;
    ImageView moveJiao;
    ImageView huidanJiao;
    ImageView huikuanJiao;
    TextView ruleNameTxt;
    RelativeLayout need_receipt;
    Button freightContent;
    RelativeLayout need_return_money;
    TextView huikuan_money;
    CheckBox djxCheckBox;
    CheckBox ywxCheckBox;
    Button orderContent;
    EditText orderPhone;
    EditText orderContact;

    /**
     * Current business kind, one of the BaseOrderPresenter constants; stays null until choose()
     * runs, and async callbacks compare against it to discard stale results.
     */
    private String kind;
    /**
     * Epoch milliseconds of the order, defaulting to now; only the time picker changes it.
     */
    private long orderTime = System.currentTimeMillis();
    /**
     * Null until picked; start and end are shared by every kind's place panel, so freight
     * loading/unloading and zhuanxian ends reuse them.
     */
    private JingInfo start;
    private JingInfo end;
    /**
     * Intermediate freight stops in the order added; route() includes them only for freight.
     */
    private List<JingInfo> jings = new ArrayList<>();
    private JingAdapter jingAdapter;
    private PtDetailTypeAdapter typeAdapter;
    /**
     * Pricing rule area from FeeChoiceActivity, -1 until one is chosen; sent with the daijia price
     * and create calls.
     */
    private long areaId = -1;
    /**
     * Latest estimate, cleared at the start of every estimate() so an old price is never shown or
     * submitted for a new input.
     */
    private EsMoneyResult esMoney;
    /**
     * Type id the current estimate was requested with (0 when no type); createOrder compares it to
     * detect a type change after pricing.
     */
    private long esTypeId;
    /**
     * Freight options toggled by needMove, needReceipt and needReturnMoney; payMount only matters
     * while receivedPay is true.
     */
    private boolean flitting;
    private boolean receipt;
    private boolean receivedPay;
    private double payMount;
    /**
     * Driver's route line as returned by findLineByEmploy; the code reads its startCity, endCity
     * and id.
     */
    private JsonObject line;
    /**
     * Whether the zhuanxian direction is flipped; only the city labels in showPlaces read it.
     */
    private boolean reversed;
    /**
     * Zhuanxian passenger count, from 1 up to the car's seats; budget() multiplies the unit price
     * by it.
     */
    private int people = 1;

    /**
     * Callback from inputDialog with both trimmed fields; phone is the second field's text, which
     * callers ignore unless they asked for it.
     */
    private interface OnInput {
        void onInput(String text, String phone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_make_up);
        ButterKnife.bind(this);
        setStateBar();
        // Horizontal strip of the current kind's types; its list is replaced on each kind change
        // and after each type load.
        typeAdapter = new PtDetailTypeAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(typeAdapter);
        jingAdapter = new JingAdapter(this);
        jingAdapter.setList(jings);
        // Tapping a stop opens the contact dialog, which writes into that same JingInfo.
        jingAdapter.setOnItemClickListener(new JingAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, JingInfo info) {
                askContact(info);
            }
        });
        jingAdapter.setOnChachaClickListener(new JingAdapter.OnChachaClickListener() {
            @Override
            public void onClick(int position) {
                // Removing a stop changes the route length, so the price is re-estimated.
                jings.remove(position);
                jingAdapter.notifyDataSetChanged();
                estimate();
            }
        });
        jing_recycler.setLayoutManager(new LinearLayoutManager(this));
        jing_recycler.setAdapter(jingAdapter);
        ruleNameTxt.setText(getString(R.string.make_up_rule_name, getString(R.string.rule_name_default)));
        cus_no.setText(getString(R.string.cus_no, people));
        showTime();

        // 公司开通的业务才显示，连同它后面的间隔；默认选中第一个
        SettingInfo setting = SettingInfo.findOne();
        // open, buttons and spaces are parallel arrays in the same business order; adding a
        // business means extending all three at the same index.
        boolean[] open = {setting.zhuanche, setting.daijia, setting.paotui, setting.freight, setting.zhuanxian};
        RadioButton[] buttons = {zhuancheBtn, daijiaBtn, paotuiBtn, huoyunBtn, zhuanxianBtn};
        Space[] spaces = {space1, space2, space3, space4, space5};
        RadioButton first = null;
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setVisibility(open[i] ? View.VISIBLE : View.GONE);
            spaces[i].setVisibility(open[i] ? View.VISIBLE : View.GONE);
            if (open[i] && first == null) {
                first = buttons[i];
            }
        }
        djxCheckBox.setVisibility(setting.allowDjx ? View.VISIBLE : View.GONE);
        djxCheckBox.setText(getString(R.string.djx_fee, Utils.format(setting.djxFee)));
        ywxCheckBox.setVisibility(setting.allowYwx ? View.VISIBLE : View.GONE);
        ywxCheckBox.setText(getString(R.string.ywx_fee, Utils.format(setting.ywxFee)));
        // When no business is open, nothing is checked here and kind is left null.
        if (first != null) {
            first.setChecked(true);
        }
    }

    /**
     * Each kind handler acts only on checked == true, so the button being unchecked during a
     * switch does nothing.
     */
    void zhuanChe(boolean checked) {
        if (checked) {
            choose(BaseOrderPresenter.ZHUANCHE);
        }
    }

    void daiJia(boolean checked) {
        if (checked) {
            choose(BaseOrderPresenter.DAIJIA);
        }
    }

    void paoTui(boolean checked) {
        if (checked) {
            choose(BaseOrderPresenter.PAOTUI);
        }
    }

    void huoYun(boolean checked) {
        if (checked) {
            choose(BaseOrderPresenter.HUOYUN);
        }
    }

    void zhuanxian(boolean checked) {
        if (checked) {
            choose(BaseOrderPresenter.ZHUANXIAN);
        }
    }

    /**
     * 选中一种业务：显示它的各项，取它的类型（专线取司机的线路），重新估价
     */
    private void choose(String kind) {
        this.kind = kind;
        SettingInfo setting = SettingInfo.findOne();
        boolean zx = kind.equals(BaseOrderPresenter.ZHUANXIAN);
        boolean hy = kind.equals(BaseOrderPresenter.HUOYUN);
        boolean dj = kind.equals(BaseOrderPresenter.DAIJIA);
        editFlightNumber.setVisibility(kind.equals(BaseOrderPresenter.ZHUANCHE) ? View.VISIBLE : View.GONE);
        // Freight and zhuanxian show their own place panels, so the generic start/end buttons are
        // hidden for them.
        startLoc.setVisibility(zx || hy ? View.GONE : View.VISIBLE);
        endLoc.setVisibility(zx || hy ? View.GONE : View.VISIBLE);
        budan_freight_jing.setVisibility(hy ? View.VISIBLE : View.GONE);
        budan_freight_remark.setVisibility(hy ? View.VISIBLE : View.GONE);
        line_con.setVisibility(zx ? View.VISIBLE : View.GONE);
        zhuanxian_se_con.setVisibility(zx ? View.VISIBLE : View.GONE);
        cus_no.setVisibility(zx ? View.VISIBLE : View.GONE);
        daijia_xian_con.setVisibility(dj && setting.insurancesShow ? View.VISIBLE : View.GONE);
        changeCalcCon.setVisibility(dj && setting.allowPayRule ? View.VISIBLE : View.GONE);
        // Type strip stays hidden until loadTypes returns a non-empty list.
        subclass_layout.setVisibility(View.GONE);
        orderContent.setHint(kind.equals(BaseOrderPresenter.PAOTUI) ? R.string.hint_errand_content : R.string.hint_memo);
        // Clears the old kind's types first, so selectedType() returns null and estimate() cannot
        // price with a type from another kind.
        typeAdapter.setTypeList(new ArrayList<ZCAndPTType>());
        loadTypes();
        // Runs at once; it returns early until places and a needed type exist, and loadTypes calls
        // it again when data arrives.
        estimate();
    }

    private void loadTypes() {
        DriverInfo driver = DriverApp.getInstance().getDriverInfo();
        ApiService apiWx = RetrofitUtilsWx.createApi(ApiService.class);
        Call<NormalBody> call;
        // Daijia has no type list and falls to default; zhuanxian uses the other API client and
        // returns the driver's line, not a type list.
        switch (kind) {
            case BaseOrderPresenter.ZHUANCHE:
                call = apiWx.zcQueryType(driver.companyId, APP_KEY, APP_ID, sign());
                break;
            case BaseOrderPresenter.PAOTUI:
                call = apiWx.ptQueryType(driver.companyId, driver.employToken, APP_KEY, APP_ID, sign());
                break;
            case BaseOrderPresenter.HUOYUN:
                call = apiWx.hyQueryType(driver.companyId, APP_KEY, sign(), APP_ID);
                break;
            case BaseOrderPresenter.ZHUANXIAN:
                call = RetrofitUtils.createApi(ApiService.class).findLineByEmploy(driver.id, APP_KEY);
                break;
            default:
                return;
        }
        // Captures the kind this request belongs to, because kind may change before the response
        // arrives.
        final String forKind = kind;
        request(call, false, new BodyCallback(this) {
            @Override
            public void onData(JsonElement data) {
                if (!forKind.equals(kind)) {
                    return;
                }
                if (forKind.equals(BaseOrderPresenter.ZHUANXIAN)) {
                    // Shows the line's cities, then re-estimates because the zhuanxian price
                    // depends only on the line id.
                    line = data.getAsJsonObject();
                    line_start_addr.setText(line.get("startCity").getAsString());
                    line_end_addr.setText(line.get("endCity").getAsString());
                    showPlaces();
                    estimate();
                    return;
                }
                List<ZCAndPTType> types = Utils.jsonToArrayList(data.toString(), ZCAndPTType.class);
                // 默认选中第一个类型；货运标出司机自己的车型（按司机的车型计价）
                String truck = DriverApp.getInstance().getDriverInfo().carTypeName_freight;
                // Example: for freight with types [A, B, C] and the driver's truck named B, only B
                // is marked; for other kinds only index 0 is. If no freight type matches, none is
                // selected, which is allowed since needType() is false for freight.
                for (int i = 0; i < types.size(); i++) {
                    types.get(i).isSelected = forKind.equals(BaseOrderPresenter.HUOYUN)
                            ? types.get(i).typeName.equals(truck) : i == 0;
                }
                typeAdapter.setTypeList(types);
                subclass_layout.setVisibility(types.isEmpty() ? View.GONE : View.VISIBLE);
                estimate();
            }
        });
    }

    /**
     * 选中的第一个类型，没有时为null
     */
    private ZCAndPTType selectedType() {
        // Scans in list order and returns the first marked type; null when the list is empty, as
        // for daijia.
        for (ZCAndPTType type : typeAdapter.getTypeList()) {
            if (type.isSelected) {
                return type;
            }
        }
        return null;
    }

    private boolean needType() {
        // Only zhuanche and paotui must have a type before pricing or creating.
        return kind.equals(BaseOrderPresenter.ZHUANCHE) || kind.equals(BaseOrderPresenter.PAOTUI);
    }

    void showTimePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the currently stored time; only hour and minute can be chosen.
        calendar.setTimeInMillis(orderTime);
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // 今天的这个时刻，已过去时为明天
                Calendar picked = Calendar.getInstance();
                picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
                picked.set(Calendar.MINUTE, minute);
                picked.set(Calendar.SECOND, 0);
                // One-minute grace: at 14:30:40, picking 14:30 gives 14:30:00, only 40 s earlier,
                // so it stays today; picking 14:29 is 100 s earlier and rolls to tomorrow.
                if (picked.getTimeInMillis() < System.currentTimeMillis() - 60000) {
                    picked.add(Calendar.DAY_OF_MONTH, 1);
                }
                orderTime = picked.getTimeInMillis();
                showTime();
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    private void showTime() {
        // Shown as month-day and 24-hour time.
        orderTimeBtn.setText(getString(R.string.order_time, Utils.DateFormatUtils.format(orderTime, "MM-dd HH:mm")));
    }

    void startPlace() {
        locate(START, R.string.hint_start);
    }

    void endPlace() {
        locate(END, R.string.hint_end);
    }

    void choiceStart() {
        startPlace();
    }

    void choiceEnd() {
        endPlace();
    }

    void hyStart() {
        // Freight loading and unloading use the same START and END codes, so they fill start and
        // end with a freight-specific hint.
        locate(START, R.string.hint_freight_start);
    }

    void hyEnd() {
        locate(END, R.string.hint_freight_end);
    }

    void addJing() {
        locate(JING, R.string.add_jing);
    }

    private void locate(int requestCode, int hint) {
        // The hint text is passed to the locate screen; the result comes back to onActivityResult
        // under requestCode.
        startActivityForResult(new Intent(this, ManuallyLocateActivity.class).putExtra("hint", getString(hint)), requestCode);
    }

    /**
     * 专线：起终点对调（城市和地址）
     */
    void changeSe() {
        // Swaps the whole places, so addresses, coordinates and the submitted order direction
        // follow; no re-estimate is needed because the line price does not depend on places.
        reversed = !reversed;
        JingInfo place = start;
        start = end;
        end = place;
        showPlaces();
    }

    void cusNochange() {
        // At least one option is offered even when the car's seat count is zero or negative.
        int seats = Math.max(1, DriverApp.getInstance().getDriverInfo().carSeats_zhuanxian);
        final String[] items = new String[seats];
        for (int i = 0; i < seats; i++) {
            items[i] = getString(R.string.cus_no, i + 1);
        }
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is 0-based, so the first item means one passenger.
                people = which + 1;
                cus_no.setText(items[which]);
                // Only the local total changes (unit price times people), so no new request is
                // sent.
                showMoney();
            }
        }).show();
    }

    void needMove() {
        // Each tap flips the option and shows or hides its corner mark.
        flitting = !flitting;
        moveJiao.setVisibility(flitting ? View.VISIBLE : View.INVISIBLE);
    }

    void needReceipt() {
        receipt = !receipt;
        huidanJiao.setVisibility(receipt ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 代收货款：打开时输入金额，再点一次取消
     */
    void needReturnMoney() {
        if (receivedPay) {
            receivedPay = false;
            huikuan_money.setText("");
            huikuanJiao.setVisibility(View.INVISIBLE);
            return;
        }
        inputDialog(getString(R.string.need_return_money), "", false, null, new OnInput() {
            @Override
            public void onInput(String text, String phone) {
                // Accepts digits with an optional decimal part: "12.5" passes, while "-3", ".5"
                // and "12." are silently ignored and the option stays off.
                if (text.matches("\\d+(\\.\\d+)?")) {
                    payMount = Double.parseDouble(text);
                    receivedPay = true;
                    huikuan_money.setText(getString(R.string.return_money, Utils.format(payMount)));
                    huikuanJiao.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    void freightRemark() {
        inputInto(freightContent);
    }

    void content() {
        inputInto(orderContent);
    }

    private void inputInto(final Button button) {
        // The button's hint becomes the dialog hint and its current text is preloaded, so the
        // driver edits rather than retypes.
        inputDialog(button.getHint(), button.getText().toString(), false, null, new OnInput() {
            @Override
            public void onInput(String text, String phone) {
                button.setText(text);
            }
        });
    }

    /**
     * 货运地点的联系人和电话
     */
    private void askContact(final JingInfo info) {
        // info is the same object held in start, end or jings, so the edit shows once showPlaces
        // refreshes the panels and the stop list.
        inputDialog(getString(R.string.hint_point_contact), info.contacts, true, info.phone, new OnInput() {
            @Override
            public void onInput(String text, String phone) {
                info.contacts = text;
                info.phone = phone;
                showPlaces();
            }
        });
    }

    /**
     * 输入框对话框，withPhone时还有电话输入框；确定时交出输入的内容
     */
    private void inputDialog(CharSequence hint, String text, boolean withPhone, String phone, final OnInput onInput) {
        View view = View.inflate(this, R.layout.dialog_input, null);
        final EditText input = view.findViewById(R.id.input_text);
        final EditText phoneInput = view.findViewById(R.id.input_phone);
        input.setHint(hint);
        input.setText(text);
        // The phone field is shown only when asked for, but its text is always passed back.
        phoneInput.setVisibility(withPhone ? View.VISIBLE : View.GONE);
        phoneInput.setText(phone);
        new AlertDialog.Builder(this).setView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only on the positive button; cancel leaves the caller's state
                        // untouched.
                        onInput.onInput(input.getText().toString().trim(), phoneInput.getText().toString().trim());
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    void changeCalc() {
        toSelectCalc();
    }

    void toSelectCalc() {
        // Passes the current areaId so the chooser knows the active rule; the choice returns under
        // RULE.
        startActivityForResult(new Intent(this, FeeChoiceActivity.class)
                .putExtra("fromMakeUp", true).putExtra("ruleAreaId", areaId), RULE);
    }

    void baoxianDetail() {
        SettingInfo setting = SettingInfo.findOne();
        // Joins the two insurance texts, skipping whichever is null.
        new AlertDialog.Builder(this).setTitle(R.string.baoxian_detail)
                .setMessage((setting.djxContent == null ? "" : setting.djxContent + "\n")
                        + (setting.ywxContent == null ? "" : setting.ywxContent))
                .setPositiveButton(R.string.ok, null).show();
    }

    void feeDetail() {
        new AlertDialog.Builder(this).setTitle(R.string.fee_detail).setMessage(esMoney.pay_detail)
                .setPositiveButton(R.string.ok, null).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the form unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == RULE) {
            // Falls back to -1 if the chooser returns no area.
            areaId = data.getLongExtra("ruleAreaId", -1);
            ruleNameTxt.setText(getString(R.string.make_up_rule_name, data.getStringExtra("ruleName")));
            estimate();
            return;
        }
        JingInfo place = new JingInfo();
        // Missing coordinates default to 0.
        place.lat = data.getDoubleExtra("lat", 0);
        place.lng = data.getDoubleExtra("lng", 0);
        String business = data.getStringExtra("business");
        // Prefers the business name as the address and falls back to the detail text when it is
        // blank.
        place.address = StringUtils.isNotBlank(business) ? business : data.getStringExtra("detail");
        if (requestCode == START) {
            start = place;
        } else if (requestCode == END) {
            end = place;
        } else {
            jings.add(place);
            jingAdapter.notifyDataSetChanged();
        }
        showPlaces();
        // Freight points need a contact, so the dialog opens right after a point is picked.
        if (kind.equals(BaseOrderPresenter.HUOYUN)) {
            askContact(place);
        }
        estimate();
    }

    /**
     * 起终点显示在当前业务的各处：普通起终点、货运的装卸货地、专线的两端
     */
    private void showPlaces() {
        // Writes into every kind's panel regardless of which is visible, so switching kinds keeps
        // the chosen places.
        String from = start == null ? "" : start.address;
        String to = end == null ? "" : end.address;
        startLoc.setText(from);
        endLoc.setText(to);
        b_start_addr.setText(from);
        b_end_addr.setText(to);
        zhuanxian_start_addr.setText(from);
        zhuanxian_end_addr.setText(to);
        b_start_name.setText(start == null ? "" : start.contacts);
        b_start_phone.setText(start == null ? "" : start.phone);
        b_end_name.setText(end == null ? "" : end.contacts);
        b_end_phone.setText(end == null ? "" : end.phone);
        jingAdapter.notifyDataSetChanged();
        // line is null until the zhuanxian line loads; reversed swaps which city is shown at each
        // end.
        if (line != null) {
            zhuanxian_start_city.setText(line.get(reversed ? "endCity" : "startCity").getAsString());
            zhuanxian_end_city.setText(line.get(reversed ? "startCity" : "endCity").getAsString());
        }
    }

    /**
     * 货运依次经过的地点：装货地、途经点、卸货地
     */
    private List<JingInfo> route() {
        // Example: freight with start A, stops B and C, end D gives [A, B, C, D]; other kinds give
        // [A, D]. Callers must ensure end is set.
        List<JingInfo> route = new ArrayList<>();
        route.add(start);
        if (kind.equals(BaseOrderPresenter.HUOYUN)) {
            route.addAll(jings);
        }
        route.add(end);
        return route;
    }

    /**
     * 估价：专线按线路单价，其他业务按起终点（货运含途经点）的里程和估算时间，用业务自己的计价接口
     */
    private void estimate() {
        esMoney = null;
        es_money_con.setVisibility(View.GONE);
        Call<NormalBody> call;
        ZCAndPTType type = selectedType();
        if (kind.equals(BaseOrderPresenter.ZHUANXIAN)) {
            // Line not loaded yet; loadTypes calls estimate() again once it is.
            if (line == null) {
                return;
            }
            call = RetrofitUtilsWx.createApi(ApiService.class).zxGetPrice(line.get("id").getAsLong());
        } else {
            // && binds tighter than ||: it stops when either place is missing, or when a type is
            // required but none is selected.
            if (start == null || end == null || needType() && type == null) {
                return;
            }
            // Location.distanceBetween writes the straight-line distance in metres into metres[0];
            // legs are summed in route order.
            float[] metres = new float[1];
            double mileage = 0;
            List<JingInfo> route = route();
            for (int i = 1; i < route.size(); i++) {
                Location.distanceBetween(route.get(i - 1).lat, route.get(i - 1).lng, route.get(i).lat, route.get(i).lng, metres);
                mileage += metres[0] / 1000;
            }
            // Example: legs of 3.24 km and 1.5 km sum to 4.74, round to 4.7 km, and 4.7 × 2 = 9.4
            // gives 10 minutes after ceil.
            mileage = Math.round(mileage * 10) / 10.0;
            int minutes = (int) Math.ceil(mileage * MINUTES_PER_KM);
            mileageTxt.setText(getString(R.string.mileage_about, Utils.format(mileage)));
            DriverInfo driver = DriverApp.getInstance().getDriverInfo();
            ApiService apiWx = RetrofitUtilsWx.createApi(ApiService.class);
            // The customer phone, possibly still empty, is sent with the zhuanche and daijia price
            // requests.
            String phone = orderPhone.getText().toString().trim();
            switch (kind) {
                case BaseOrderPresenter.ZHUANCHE:
                    call = apiWx.getZhuanPrice(type.areaId, minutes, mileage, phone, String.valueOf(type.id), APP_ID, sign());
                    break;
                case BaseOrderPresenter.PAOTUI:
                    call = apiWx.getPrice(minutes, mileage, type.areaId, APP_KEY, sign(), APP_ID);
                    break;
                case BaseOrderPresenter.HUOYUN:
                    call = apiWx.hyGetPrice(minutes, mileage, driver.id, APP_KEY, sign(), APP_ID);
                    break;
                // Daijia reaches default and prices with the chosen rule area.
                default:
                    call = RetrofitUtils.createApi(ApiService.class).getDaijiaPrice(driver.employToken, minutes, mileage, areaId, phone);
                    break;
            }
        }
        // Records the type this price belongs to before sending, so createOrder can tell whether
        // the selection changed afterwards.
        esTypeId = type == null ? 0 : type.id;
        loading_cash_container.setVisibility(View.VISIBLE);
        final String forKind = kind;
        request(call, false, new BodyCallback(this) {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                // The spinner is hidden on both success and failure before the base handling runs.
                loading_cash_container.setVisibility(View.GONE);
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                loading_cash_container.setVisibility(View.GONE);
                super.onFailure(call, t);
            }

            @Override
            public void onData(JsonElement data) {
                // A price for a kind the driver has since left is dropped.
                if (forKind.equals(kind)) {
                    esMoney = new Gson().fromJson(data, EsMoneyResult.class);
                    showMoney();
                }
            }
        });
    }

    /**
     * 预估金额，专线乘以人数
     */
    private Double budget() {
        if (esMoney == null) {
            return null;
        }
        // Example: a line unit price of 45.0 with 3 passengers gives 135.0; null when no estimate
        // has arrived.
        return kind.equals(BaseOrderPresenter.ZHUANXIAN) ? esMoney.money * people : esMoney.money;
    }

    private void showMoney() {
        // Without an estimate the price row stays hidden, as estimate() left it.
        if (esMoney != null) {
            es_money_txt.setText(Utils.format(budget()));
            es_money_con.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检查手机号（和设置要求的姓名、终点），按业务创建订单
     */
    void createOrder() {
        final String phone = orderPhone.getText().toString().trim();
        final String name = orderContact.getText().toString().trim();
        SettingInfo setting = SettingInfo.findOne();
        ZCAndPTType type = selectedType();
        // The destination is required when settings demand it, and always for paotui, freight and
        // zhuanxian; daijia and zhuanche may omit it otherwise.
        boolean endNeeded = setting.mustToPlace || !kind.equals(BaseOrderPresenter.DAIJIA)
                && !kind.equals(BaseOrderPresenter.ZHUANCHE);
        // 0 means every check passed; checks run in order and only the first failure is shown.
        int refused = 0;
        // Requires exactly 11 digits starting with 1.
        if (!phone.matches("1\\d{10}")) {
            refused = R.string.please_phone;
        } else if (setting.mustMemberInfo && name.isEmpty()) {
            refused = R.string.please_contact;
        } else if (start == null) {
            refused = R.string.please_start;
        } else if (endNeeded && end == null) {
            refused = R.string.please_end;
        } else if (needType() && type == null) {
            refused = R.string.please_type;
        } else if (needType() && esMoney != null && type.id != esTypeId) {
            // 估价后换了类型：先按新类型估价
            refused = R.string.price_changed;
            // A fresh estimate for the new type starts, and the driver has to submit again once it
            // arrives.
            estimate();
        }
        if (refused != 0) {
            ToastUtil.showMessage(this, getString(refused));
            return;
        }
        final DriverInfo driver = DriverApp.getInstance().getDriverInfo();
        ApiService api = RetrofitUtils.createApi(ApiService.class);
        final ApiService apiWx = RetrofitUtilsWx.createApi(ApiService.class);
        // Zhuanche without an estimate sends an empty result's fields instead of failing.
        final EsMoneyResult es = esMoney == null ? new EsMoneyResult() : esMoney;
        // Destination fields become null when end was allowed to be omitted.
        final String toPlace = end == null ? null : end.address;
        final Double toLat = end == null ? null : end.lat;
        final Double toLng = end == null ? null : end.lng;
        // Shared by every branch; the response body is the new order id, which WorkActivity
        // receives with the kind.
        final BodyCallback created = new BodyCallback(this) {
            @Override
            public void onData(JsonElement data) {
                ToastUtil.showMessage(OrderMakeUpActivity.this, getString(R.string.make_up_suc));
                startActivity(new Intent(OrderMakeUpActivity.this, WorkActivity.class)
                        .putExtra("orderId", data.getAsLong()).putExtra("orderType", kind));
                finish();
            }
        };
        switch (kind) {
            case BaseOrderPresenter.DAIJIA:
                request(api.fillDJNewOrder(driver.employToken, start.address, start.lng, start.lat, name, phone, orderTime,
                        toPlace, toLng, toLat, djxCheckBox.isChecked(), ywxCheckBox.isChecked(), budget(), areaId),
                        true, created);
                break;
            case BaseOrderPresenter.PAOTUI:
                request(apiWx.fillOrderPaotui(driver.employToken, start.address, start.lng, start.lat, toPlace, toLng, toLat,
                        name, phone, orderContent.getText().toString(), type.id, APP_KEY, APP_ID, sign()), true, created);
                break;
            case BaseOrderPresenter.HUOYUN:
                request(apiWx.fliiFreightOrder(driver.employToken, start.address, start.lat, start.lng, orderTime, phone, name,
                        APP_KEY, freightContent.getText().toString(), flitting, receipt, receivedPay,
                        receivedPay ? payMount : null, budget(), new Gson().toJson(route())), true, created);
                break;
            default:
                // Zhuanche and zhuanxian reach default and need a passenger record first.
                withPassenger(phone, name, new BodyCallback(this) {
                    @Override
                    public void onData(JsonElement data) {
                        PassengerBean passenger = new Gson().fromJson(data, PassengerBean.class);
                        // A typed name wins; otherwise the stored passenger's name is used.
                        String passengerName = name.isEmpty() ? passenger.passengerName : name;
                        if (kind.equals(BaseOrderPresenter.ZHUANXIAN)) {
                            // Zhuanxian is created as a carpool with the passenger count and the
                            // total from budget().
                            request(RetrofitUtils.createApi(ApiService.class).addMore(ZX_PINCHE, passenger.passengerId,
                                    passengerName, phone, driver.companyId, driver.companyAbbreviation, CHANNEL, start.address,
                                    start.lat, start.lng, orderTime, toPlace, toLat, toLng, driver.id, driver.realName, driver.phone,
                                    driver.companyId, driver.userName, null, budget(), driver.photo, driver.starLevel, (long) people,
                                    orderContent.getText().toString(), null, null, null, APP_KEY), true, created);
                            return;
                        }
                        // 车次是一个字母加数字（如G7001），否则按航班号
                        String number = editFlightNumber.getText().toString().trim();
                        // Example: "CA1234" has two letters, fails, and is sent as a flight
                        // number; "1234" still matches because the letter is optional, so it goes
                        // as a train; an empty field sends neither.
                        boolean train = number.matches("[A-Za-z]?\\d{1,4}");
                        request(apiWx.createZhuancheOrder(passenger.passengerId, passengerName, phone, driver.photo,
                                driver.userName, driver.companyId, driver.companyAbbreviation, orderTime, start.address, start.lat,
                                start.lng, toPlace, toLat, toLng, type.areaId, driver.id, type.id, driver.realName,
                                number.isEmpty() || train ? null : number, train ? number : null, budget(), es.time,
                                es.mileage, es.startPrice, es.mileagePrice, es.travelTimePrice, passenger.inBlackList,
                                APP_KEY, driver.phone), true, created);
                    }
                });
                break;
        }
    }

    /**
     * 专车和专线按乘客建单：先查客户，没有时新建
     */
    private void withPassenger(final String phone, final String name, final BodyCallback next) {
        final ApiService apiWx = RetrofitUtilsWx.createApi(ApiService.class);
        request(apiWx.v4QueryPassenger(phone, APP_KEY), true, new BodyCallback(this) {
            @Override
            public void onData(JsonElement data) {
                // An existing passenger is passed straight on; otherwise one is created and next
                // receives the creation response, so both shapes must parse as PassengerBean.
                if (data != null && !data.isJsonNull()) {
                    next.onData(data);
                    return;
                }
                DriverInfo driver = DriverApp.getInstance().getDriverInfo();
                request(apiWx.createPassenger(phone, driver.companyId, driver.companyAbbreviation, APP_KEY, name, CHANNEL), true, next);
            }
        });
    }

    private static String sign() {
        // Signature computed by Utils.getMapKV over the single appKey pair.
        return Utils.getMapKV(Collections.singletonMap("appKey", APP_KEY));
    }

    private void request(Call<NormalBody> call, boolean hud, BodyCallback callback) {
        // Create calls pass true to show the blocking loader; type and price loads pass false and
        // run in the background.
        if (hud) {
            showLoading(true);
        }
        call.enqueue(callback);
    }
}
