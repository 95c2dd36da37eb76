/*
 * Edits one fare rule, then creates, updates or deletes it through the API. A rule has a name, a
 * start mileage and mileage and waiting-time unit prices shared by all periods, plus up to ten
 * time-of-day periods, each with its own cost. onCreate binds the views, and when a JSON rule
 * arrives as an intent extra it fills the fields and rows from it and switches to update mode.
 * Text watchers keep the numeric fields in nullable members, and each period row writes its times
 * and cost straight into its PriceInfo in prices. saveSet checks those members and the periods,
 * and ruleJson copies the shared values into every period and serializes the rule for the chosen
 * request.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.CalcRuleBean;
import com.taltanix.daijia.driver.haipaidaijia.bean.PriceInfo;
import com.taltanix.daijia.driver.haipaidaijia.http.ApiService;
import com.taltanix.daijia.driver.haipaidaijia.http.NormalBody;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.StringUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.TimeUtil;
import com.taltanix.daijia.driver.haipaidaijia.utils.ToastUtil;
import com.taltanix.daijia.driver.haipaidaijia.utils.Utils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class FeeSetActivity extends BaseActivity{
    private static final String TAG = "FeeSetActivity";
    @Bind(R.id.edit_rule_name)
    EditText editRuleName;
    //起步公里属性设置
    @Bind(R.id.edit_qb_lc)
    EditText qbLc;//起步公里
    @Bind(R.id.mileage_unit)
    EditText mileageUnit;//里程费  单位公里
    @Bind(R.id.mileage_unit_fee)
    EditText mileageUnitFee;//里程费 单价
    //等待时间属性设置
    @Bind(R.id.wait_time_unit)
    EditText waitTimeUnit;//等待时间 单位分钟
    @Bind(R.id.wait_time_unit_fee)
    EditText waitTimeUnitFee;//等待时间 单价
    @Bind(R.id.del_model)
    Button delModelBtn;

    @Bind(R.id.time_zone_con)
    LinearLayout timeZoneCon;

    /**
     * The rule being edited. In edit mode it is replaced by the parsed extra, and its
     * chargeStartTimes is pointed at prices just before validation.
     */
    private CalcRuleBean pageData;
    /**
     * Cleared only when a rule JSON arrives; chooses updateMyArea over saveMyArea in saveSet and
     * decides whether the delete button shows.
     */
    private boolean isNew = true;
    /**
     * Reassigned each time a picker opens, so it holds only the newest dialog.
     */
    TimePickerDialog mDialogHourMinute;
    /**
     * These five hold -1 when the field was blank or unparsable, and null when never set.
     * saveSet rejects both values.
     */
    private Double qblc;
    private Double djglUnit;
    private Double djglCost;
    private Integer dhsjUnit;
    private Double dhsjCost;
    /**
     * Periods in row order. Each row keeps a reference to the same PriceInfo stored here, so row
     * edits show up in this list without copying. detailTimeZone sorts the list in place.
     */
    private List<PriceInfo> prices;
    /**
     * The last period that got an end time through a picker; its end seeds the default times of
     * later pickers.
     */
    private PriceInfo lastBean = null;

    /**
     * The checks run in order and only the first failure is shown. The period check runs before
     * the price checks and sorts prices in place by start time as a side effect.
     */
    @OnClick(R.id.save_set)
    void saveSet() {
        // Links the rule to the live list, so row edits and the sort from detailTimeZone reach the
        // serialized JSON.
        pageData.chargeStartTimes = prices;
        if (StringUtils.isBlank(pageData.name)) {
            ToastUtil.showMessage(FeeSetActivity.this, getString(R.string.please_rule_name));
        } else if (pageData.chargeStartTimes.size() <= 0) {
            ToastUtil.showMessage(FeeSetActivity.this, getString(R.string.please_timezone));
        } else if (!detailTimeZone(pageData.chargeStartTimes)) {
            ToastUtil.showMessage(FeeSetActivity.this, getString(R.string.illegal_timezone));
        } else if (qblc == null || qblc == -1) {
            ToastUtil.showMessage(FeeSetActivity.this, getString(R.string.please_qblc));
        } else if (djglUnit == null || djglUnit == -1) {
            ToastUtil.showMessage(FeeSetActivity.this, getString(R.string.please_mil_unit));
        } else if (djglCost == null || djglCost == -1) {
            ToastUtil.showMessage(FeeSetActivity.this, getString(R.string.please_mil_unit_fee));
        } else if (dhsjUnit == null || dhsjUnit == -1) {
            ToastUtil.showMessage(FeeSetActivity.this, getString(R.string.please_time));
        } else if (dhsjCost == null || dhsjCost == -1) {
            ToastUtil.showMessage(FeeSetActivity.this, getString(R.string.please_time_fee));
        } else {
            // ruleJson returns an empty string only when there are no periods, which the size
            // check above already excludes, so here the only special result is its marker string.
            String jsonStr = ruleJson(pageData);
            if (jsonStr.equals("ill timeZone")) {
                ToastUtil.showMessage(FeeSetActivity.this, getString(R.string.ill_same_hour));
            } else {
                if (isNew) {
                    addNewRule(jsonStr);
                } else {
                    changeRule(jsonStr);
                }
            }
        }
    }

    /**
     * Sends the stored rule id. The button is hidden in new mode, so it is only reachable for a
     * loaded rule.
     */
    @OnClick(R.id.del_model)
    void delModel() {
        deleteRule(pageData.id);
    }

    @OnClick(R.id.add_rule_btn)
    void addRuleBtn() {
        addRule(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc_edit);
        ButterKnife.bind(this);
        setStateBar();
        // Both must exist before initData, because edit mode replaces pageData and points prices
        // at its list, and initEdit's watchers write into pageData.
        prices = new ArrayList<PriceInfo>();
        pageData = new CalcRuleBean();
        initData();
        // The watchers are attached after the fields are prefilled, so the loaded text does not
        // pass through filterDoubleEdit; initViewByData sets the members itself.
        initEdit();
    }

    private void initData() {
        // A non-blank jsonStr extra means an existing rule is being edited.
        String jsonStr = getIntent().getStringExtra("jsonStr");
        if (StringUtils.isNotBlank(jsonStr)) {
            isNew = false;
            pageData = new Gson().fromJson(jsonStr, CalcRuleBean.class);
            initViewByData();
            delModelBtn.setVisibility(View.VISIBLE);
        } else {
            delModelBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the shared prices from the first period, because ruleJson writes the same values into
     * every period. It requires the loaded rule to have at least one period.
     */
    private void initViewByData() {
        editRuleName.setText(pageData.name);
        qblc = pageData.chargeStartTimes.get(0).qblc;
        qbLc.setText(String.valueOf(qblc));
        djglUnit = pageData.chargeStartTimes.get(0).djglUnit;
        mileageUnit.setText(String.valueOf(djglUnit));
        djglCost = pageData.chargeStartTimes.get(0).djglCost;
        mileageUnitFee.setText(String.valueOf(djglCost));
        dhsjUnit = pageData.chargeStartTimes.get(0).dhsjUnit;
        waitTimeUnit.setText(String.valueOf(dhsjUnit));
        dhsjCost = pageData.chargeStartTimes.get(0).dhsjCost;
        waitTimeUnitFee.setText(String.valueOf(dhsjCost));
        // From here on, prices is the rule's own list, so the rows and the rule share one list.
        prices = pageData.chargeStartTimes;
        for (PriceInfo price : prices) {
            String date = "2017-04-14";
            // Saved hour and minute are rebuilt into timestamps on the picker's day so the edit
            // pickers have start and end values to show.
            price.startTime = TimeUtil.getTime(date, price.startHour, price.startMinute);
            price.endTime = TimeUtil.getTime(date, price.endHour, price.endMinute);
            // Passing the existing object makes addRule show its saved hour, minute and cost
            // instead of appending a blank period.
            addRule(price);
        }
    }

    /**
     * Each watcher stores the parsed value on every change, so the members track the current text.
     * The name goes straight into pageData.
     */
    private void initEdit() {
        editRuleName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                pageData.name = s.toString();
            }
        });
        qbLc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                qblc = filterDoubleEdit(s, qbLc);
            }
        });
        mileageUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                djglUnit = filterDoubleEdit(s, mileageUnit);
            }
        });
        mileageUnitFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                djglCost = filterDoubleEdit(s, mileageUnitFee);
            }
        });
        waitTimeUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The wait unit is parsed as a whole number. Blank text or a value such as "2.5"
                // leaves null, which saveSet rejects the same way as -1.
                String str = s.toString();
                Integer unit = null;
                if (StringUtils.isNotBlank(str)) {
                    try {
                        unit = Integer.parseInt(str);
                    } catch (Exception e) {

                    }
                }
                dhsjUnit = unit;
            }
        });
        waitTimeUnitFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                dhsjCost = filterDoubleEdit(s, waitTimeUnitFee);
            }
        });
    }

    /**
     * Opens a 24-hour picker preset to the hour and minute of defaultTime. On confirm it shows
     * HH:mm in tv and stores a timestamp on one fixed day, so only the clock time matters and all
     * periods compare on the same day.
     */
    private void initTimePicker(final boolean isStart, final PriceInfo bean, final TextView tv, long defaultTime) {
        //date
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(defaultTime);
        mDialogHourMinute = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Pads single digits: hour 7 and minute 5 give "07:05".
                String text = (hourOfDay > 9 ? ("" + hourOfDay) : ("0" + hourOfDay)) + ":" + (minute > 9 ? ("" + minute) : ("0" + minute));
                tv.setText(text);
                String year = "2017";
                String month = "04";
                String day = "14";
                String timeStr = year + "-" + month + "-" + day + " " + text;
                long millseconds = TimeUtil.parseTime("yyyy-MM-dd HH:mm", timeStr);
                if (isStart) {
                    bean.startTime = millseconds;
                } else {
                    bean.endTime = millseconds;
                }
                // A period becomes lastBean once it has an end, even when its start is set later,
                // so rows added afterwards default from its end.
                if (bean.endTime != null) {
                    lastBean = bean;
                }
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        mDialogHourMinute.show();
    }

    /**
     * Reduces a timestamp to its HH:mm clock time; ruleJson splits this string into hour and
     * minute.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
        return sf.format(d);
    }

    /**
     * Returns -1 for blank or unparsable input. It also rewrites the field in place, and that
     * re-enters this watcher with the new text; the value the field ends with is returned.
     */
    private double filterDoubleEdit(Editable s, EditText editText) {
        double money = -1.0;
        if (s != null) {
            String str = s.toString();
            /**
             * 判断是否为空 ""
             */
            if (!StringUtils.isBlank(str)) {
                /**
                 * 判断是否含有 .
                 */
                if (str.contains(".")) {
                    /**
                     * 判断小数点后面是否有数字
                     */
                    if (str.split("\\.").length > 1) {
                        /**
                         * 取 . 前面的数字 ###(不变)
                         */
                        String integerPart = str.split("\\.")[0];
                        /**
                         * 取 . 后面的数字
                         */
                        String decimalPart = str.split("\\.")[1];
                        /**
                         * 判断小数点后面是否大于或者等于两位
                         */
                        if (decimalPart.length() >= 2) {
                            // Keeps one decimal: "12.345" becomes "12.3". The rewrite fires the
                            // watcher again; the value of the rewritten field is returned.
                            decimalPart = decimalPart.substring(0, 1);
                            editText.setText(integerPart + "." + decimalPart);
                            return filterDoubleEdit(editText.getText(), editText);
                        }
                    }
                }
                // Text such as "12." has nothing after the point and splits into one part, so it
                // skips trimming and parses as 12.0.
                if (StringUtils.isNotBlank(str)) {
                    // Keeps the cursor at the end of the text so typing continues after it.
                    editText.setSelection(str.length());
                    try {
                        double parsed = Double.parseDouble(str);
                        // Values over 9999.9 are replaced by "9999.9", which re-triggers the
                        // watcher; this call returns 9999.9 too.
                        if (parsed > 9999.9) {
                            editText.setText("9999.9");
                            money = 9999.9;
                        } else {
                            Log.e(TAG, "money-->" + parsed);
                            money = parsed;
                        }
                    } catch (Exception e) {
                        // Text such as "." cannot be parsed and leaves money at -1.
                        Log.e(TAG, "parse  exception");
                    }
                }
            }
        }

        return money;
    }

    /**
     * Accepts the periods only if together they cover the whole day with a one-minute gap between
     * consecutive periods, so n periods must add up to 24*60 - n minutes. It first rejects any
     * period with no start, no end, or a cost of -1, and then sorts the list in place by start
     * time.
     */
    private boolean detailTimeZone(List<PriceInfo> beans) {
        boolean isValid = true;
        for (PriceInfo bean : beans) {
            if (bean.startTime == null || bean.endTime == null || bean.cost == -1) {
                isValid = false;
                return isValid;
            }
        }
        //升序排列
        Collections.sort(beans, new Comparator<PriceInfo>() {
            @Override
            public int compare(PriceInfo o1, PriceInfo o2) {
                return o1.startTime.compareTo(o2.startTime);
            }
        });
        PriceInfo first = beans.get(0);
        //首先看第一个
        if (first.startTime > first.endTime) {
            Log.e(TAG, "leftTime--->" + (first.startTime - first.endTime));
            //假设本身只有一个 且开始时间晚于结束时间一分钟
            if (beans.size() == 1) {
                if (first.startTime - first.endTime == 60 * 1000) {
                    isValid = true;
                } else {
                    isValid = false;
                }
            } else {
                isValid = false;
            }
        } else {
            if (beans.size() > 1) {
                int totalMin = 0;
                boolean canNext = true;
                for (int i = 0; i < beans.size(); i++) {
                    PriceInfo bean = beans.get(i);
                    if (i > 0) {
                        Long nowStart = bean.startTime;
                        Long lastEnd = beans.get(i - 1).endTime;
                        // canNext stays true only while each start is exactly one minute after the
                        // previous end, e.g. 09:59 followed by 10:00; one miss keeps it false for
                        // the rest of the loop.
                        if ((nowStart - lastEnd) / 1000 / 60 == 1 && canNext) {
                            canNext = true;
                        } else {
                            canNext = false;
                        }
                    }
                    // A period that ends after it starts adds its length in minutes. Otherwise it
                    // adds the minutes from its start to one day after todayStamp, plus the
                    // minutes from todayStamp to its end.
                    if (bean.endTime > bean.startTime) {
                        totalMin += (bean.endTime - bean.startTime) / 1000 / 60;
                    } else {
                        Date date = new Date();
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                        String todayStr = sf.format(date);
                        Long todayStamp = getTime(todayStr);
                        totalMin += (todayStamp + 24 * 60 * 60 * 1000 - bean.startTime) / 60 / 1000;
                        totalMin += (bean.endTime - todayStamp) / 60 / 1000;
                    }
                }
                Log.e(TAG, "totalMin--->" + totalMin);
                // Example: 00:00 to 11:59 and 12:00 to 23:59 give 719 + 719 = 1438 = 1440 - 2,
                // with a one-minute gap between them, so the pair is valid.
                isValid = canNext && totalMin == 24 * 60 - beans.size();
            } else {
                if (beans.size() == 1) {
                    // A single period that does not cross midnight must span one day less one
                    // minute, so only 00:00 to 23:59 passes here.
                    isValid = first.endTime - first.startTime == 24 * 60 * 60 * 1000 - 60 * 1000;
                } else {
                    isValid = false;
                }
            }
        }
        return isValid;
    }

    /**
     * Returns the midnight timestamp of a yyyy-MM-dd string in the default time zone, or null if
     * the string cannot be parsed.
     */
    public static Long getTime(String user_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d;
        Long l = null;
        try {
            d = sdf.parse(user_time);
            l = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * Derives each period's hour and minute from its timestamps, copies the shared members onto
     * every period with the remaining fields fixed at zero, and then serializes the whole rule
     * with Gson.
     */
    private String ruleJson(CalcRuleBean data) {
        if (data == null || data.chargeStartTimes.size() == 0) {
            return "";
        }
        for (PriceInfo bean : data.chargeStartTimes) {
            String startStr = getDateToString(bean.startTime);
            bean.startHour = Integer.parseInt(startStr.split(":")[0]);
            bean.startMinute = Integer.parseInt(startStr.split(":")[1]);
            String endStr = getDateToString(bean.endTime);
            bean.endHour = Integer.parseInt(endStr.split(":")[0]);
            bean.endMinute = Integer.parseInt(endStr.split(":")[1]);
            bean.qblc = qblc;
            bean.mfdhsj = 0;
            bean.dhsjUnit = dhsjUnit;
            bean.dhsjThresholdt = 0;
            bean.dhsjCost = dhsjCost;
            bean.djglUnit = djglUnit;
            bean.djglThresholdt = 0.0;
            bean.djglCost = djglCost;
            bean.qbsj = 0.0;
            bean.djsjUnit = 0.0;
            bean.djsjThresholdt = 0.0;
            // Rejects a period inside one hour whose start minute is after its end minute, e.g.
            // 10:40 to 10:20. Periods handled before it keep the values already written to them.
            if (bean.startHour == bean.endHour && (bean.startMinute > bean.endMinute)) {
                return "ill timeZone";
            }
        }
        return new Gson().toJson(data);
    }

    /**
     * Posts the rule JSON with the driver's token and shows loading until a response or failure
     * arrives. On success it shows a toast and closes the screen; a nonzero body code is shown
     * through RetrofitUtils.codeString.
     */
    private void addNewRule(String jsonStr) {
        ApiService apiService = RetrofitUtils.createApi(ApiService.class);
        showLoading(true);
        apiService.saveMyArea(jsonStr, DriverApp.getInstance().getDriverInfo().employToken).enqueue(new retrofit2.Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                // A non-200 HTTP status goes to onFailure, which hides loading and shows the
                // message for -100.
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                hideLoading();
                NormalBody body = response.body();
                if (body.code == 0) {
                    ToastUtil.showMessage(FeeSetActivity.this, getResources().getString(R.string.add_rule_suc));
                    finish();
                } else {
                    ToastUtil.showMessage(FeeSetActivity.this, RetrofitUtils.codeString(FeeSetActivity.this, body.code));
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                hideLoading();
                ToastUtil.showMessage(FeeSetActivity.this, RetrofitUtils.codeString(FeeSetActivity.this, -100));
            }
        });
    }

    /**
     * Same flow as addNewRule but calls updateMyArea, and its success toast uses the same string
     * as adding.
     */
    private void changeRule(String jsonStr) {
        Log.e("jsonStr", jsonStr);
        ApiService apiService = RetrofitUtils.createApi(ApiService.class);
        showLoading(true);
        apiService.updateMyArea(jsonStr, DriverApp.getInstance().getDriverInfo().employToken).enqueue(new retrofit2.Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                hideLoading();
                NormalBody body = response.body();
                if (body.code == 0) {
                    ToastUtil.showMessage(FeeSetActivity.this, getResources().getString(R.string.add_rule_suc));
                    finish();
                } else {
                    ToastUtil.showMessage(FeeSetActivity.this, RetrofitUtils.codeString(FeeSetActivity.this, body.code));
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                hideLoading();
                ToastUtil.showMessage(FeeSetActivity.this, RetrofitUtils.codeString(FeeSetActivity.this, -100));
            }
        });
    }

    /**
     * Same request flow, but with deleteMyArea and the rule id; on success it shows the delete
     * message and closes the screen.
     */
    private void deleteRule(Long areaId) {
        ApiService apiService = RetrofitUtils.createApi(ApiService.class);
        showLoading(true);
        apiService.deleteMyArea(areaId, DriverApp.getInstance().getDriverInfo().employToken).enqueue(new retrofit2.Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                hideLoading();
                NormalBody body = response.body();
                if (body.code == 0) {
                    ToastUtil.showMessage(FeeSetActivity.this, getResources().getString(R.string.del_rule_suc));
                    finish();
                } else {
                    ToastUtil.showMessage(FeeSetActivity.this, RetrofitUtils.codeString(FeeSetActivity.this, body.code));
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                hideLoading();
                ToastUtil.showMessage(FeeSetActivity.this, RetrofitUtils.codeString(FeeSetActivity.this, -100));
            }
        });
    }

    /**
     * Inflates one period row into timeZoneCon and ties its controls to a PriceInfo. A null
     * argument creates a new period with cost -1 and appends it to prices. A loaded period is only
     * displayed, because it is already in prices.
     */
    private void addRule(PriceInfo inPrice) {
        // Caps periods at 10 for added rows; during edit loading, prices already holds every
        // loaded period, so those rows are always shown.
        if (inPrice == null && prices.size() >= 10) {
            ToastUtil.showMessage(FeeSetActivity.this, getString(R.string.most_10_zone));
        } else {
            LayoutInflater inflater = LayoutInflater.from(FeeSetActivity.this);
            final LinearLayout view = (LinearLayout) inflater.inflate(R.layout.time_interval_layout, null);
            /**
             * 初始化这一个存入list的对象
             */
            final PriceInfo info;
            final TextView start = view.findViewById(R.id.start_time);
            final TextView end = view.findViewById(R.id.end_time);
            final EditText editCost = view.findViewById(R.id.edit_cost);
            ImageButton subRule = view.findViewById(R.id.sub_rule_btn);

            // Full width and height with an 8dp margin on each side; density converts dp to
            // pixels, so density 3 gives 24 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            int margin = (int) (getResources().getDisplayMetrics().density * 8);
            params.setMargins(margin, margin, margin, margin);

            if (inPrice == null) {
                info = new PriceInfo();
                info.cost = -1;
                prices.add(info);
            } else {
                info = inPrice;
                // Pads single digits for display: hour 9 and minute 30 show as "09:30".
                start.setText((info.startHour > 9 ? info.startHour : ("0" + info.startHour)) + ":" + (info.startMinute > 9 ? info.startMinute : ("0" + info.startMinute)));
                end.setText((info.endHour > 9 ? info.endHour : ("0" + info.endHour)) + ":" + (info.endMinute > 9 ? info.endMinute : ("0" + info.endMinute)));
                // The cost is set before the watcher below is attached, so the loaded value is not
                // passed through filterDoubleEdit.
                editCost.setText(String.valueOf(info.cost));
            }

            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Start default: this period's own start if set, otherwise one minute after
                    // lastBean's end, otherwise the current time.
                    Long defaultTime = System.currentTimeMillis();
                    if (lastBean != null && lastBean.endTime != null) {
                        defaultTime = lastBean.endTime + 60 * 1000;
                    }
                    if (info.startTime != null) {
                        defaultTime = info.startTime;
                    }
                    initTimePicker(true, info, start, defaultTime);
                }
            });

            end.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // End default: this period's own end if set, otherwise two minutes after
                    // lastBean's end, otherwise the current time.
                    Long defaultTime = System.currentTimeMillis();
                    if (lastBean != null && lastBean.endTime != null) {
                        defaultTime = lastBean.endTime + 1000 * 60 * 2;
                    }
                    if (info.endTime != null) {
                        defaultTime = info.endTime;
                    }
                    initTimePicker(false, info, end, defaultTime);
                }
            });

            editCost.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each change overwrites the period's cost; blank text sets -1, which
                    // detailTimeZone rejects.
                    info.cost = filterDoubleEdit(s, editCost);
                }
            });


            subRule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes both the row and its PriceInfo, so the screen and the list that
                    // saveSet validates stay in step.
                    timeZoneCon.removeView(view);
                    prices.remove(info);
                }
            });

            timeZoneCon.addView(view, params);
        }
    }
}
