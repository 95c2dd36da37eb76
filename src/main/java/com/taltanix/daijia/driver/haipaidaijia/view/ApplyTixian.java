/*
 * Lets a driver withdraw part of their balance to a bank card. onCreate shows the cached balance
 * and card panel, then reloads driver data from the server; that reload redraws both or closes the
 * screen on any error. A watcher on the amount field checks each edit against server limits and
 * caps it at the balance. The withdraw button validates the amount and, when the edit panel is in
 * use, the card fields. It asks for confirmation if the remainder drops below the work minimum,
 * then sends the request; success refreshes stored driver data in the background and closes the
 * screen.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.haipaidaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.haipaidaijia.http.ApiService;
import com.taltanix.daijia.driver.haipaidaijia.http.NormalBody;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.StringUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.ToastUtil;
import com.taltanix.daijia.driver.haipaidaijia.widget.AddSpaceTextWatcher;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyTixian extends BaseActivity {

    @Bind(R.id.pay_balance)
    TextView payBalance;
    @Bind(R.id.edit_money)
    EditText editMoney;
    @Bind(R.id.btn_tixian)
    Button btnTixian;
    @Bind(R.id.edit_con)
    LinearLayout editCon;
    @Bind(R.id.edit_bank)
    EditText editBank;
    @Bind(R.id.edit_card_no)
    EditText editCardNo;
    @Bind(R.id.edit_card_name)
    EditText editCusName;
    @Bind(R.id.txt_con)
    LinearLayout txtCon;
    @Bind(R.id.bank_txt)
    TextView bankTxt;
    @Bind(R.id.card_no_txt)
    TextView cardTxNo;
    @Bind(R.id.cus_name)
    TextView cusNameTxt;

    @Bind(R.id.tixian_hint)
    TextView tixianHint;
    /**
     * True while the editable card panel is shown, so the withdraw button reads bank, holder and
     * card number from the edit fields instead of the saved values. It is set by change() and by
     * initCusInfo when saved data is incomplete; nothing here sets it back to false.
     */
    private boolean isEditConShow = false;
    /**
     * The card details sent with the request come from saved driver data and are overwritten from
     * the edit fields at submit time when the edit panel is shown.
     */
    private String bankName;
    private String cardNo;
    private String cusName;
    /**
     * Starts as the app's cached driver record and is replaced by the server copy in
     * getEmployBefore. Its virtual field is the balance the watcher and the button compare
     * against.
     */
    DriverInfo driverInfo;
    @Bind(R.id.illegal_hint)
    TextView illegalHint;

    /**
     * Swaps the read-only card summary for the edit panel. initCusInfo has already prefilled the
     * edits with saved values when all three exist, so the driver edits rather than retypes them.
     */
    @OnClick(R.id.change_info)
    void change() {
        txtCon.setVisibility(View.GONE);
        editCon.setVisibility(View.VISIBLE);
        isEditConShow = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after setContentView and before any view field is used below.
        setContentView(R.layout.activity_apply_tixian);
        setStateBar();
        ButterKnife.bind(this);

        // Shows the cached balance at once; getEmployBefore replaces it when the server answers.
        driverInfo = DriverApp.getInstance().getDriverInfo();
        payBalance.setText(driverInfo.virtual);

        initCusInfo();
        // Runs after initCusInfo so the panel shows cached card data while the request is in
        // flight; its response calls initCusInfo again with fresh data.
        getEmployBefore();

        editMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Blank input shows the remarks hint and hides the error. Otherwise the amount is
            // validated (recolouring the field) and, if it exceeds the balance, replaced.
            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                if (StringUtils.isNotBlank(input)) {
                    if (moneyLegal()) {
                        illegalHint.setVisibility(View.GONE);
                    } else {
                        illegalHint.setVisibility(View.VISIBLE);
                    }
                    tixianHint.setVisibility(View.GONE);
                    // An unparsable amount counts as 0, and a blank or unparsable balance counts
                    // as 0 below.
                    Double money = 0d;
                    try {
                        money = Double.parseDouble(input);
                    } catch (Exception e) {

                    }
                    double balance = 0;
                    if (StringUtils.isNotBlank(driverInfo.virtual)) {
                        try {
                            balance = Double.parseDouble(driverInfo.virtual);
                        } catch (Exception e) {
                        }
                    }
                    // Capping re-enters this watcher through setText. Example: with balance 300,
                    // typing 500 sets "300.0", and the re-entry sees 300 not above 300 and stops.
                    // With balance -20, input 5 becomes "0"; re-entry sees money 0 and stops. With
                    // a balance of exactly 0, no cap is applied.
                    if (money > balance) {
                        if (balance < 0 && money != 0) {
                            editMoney.setText("0");
                        } else if (balance > 0) {
                            editMoney.setText(String.valueOf(balance));
                            // Keeps the cursor at the end of the replaced text.
                            editMoney.setSelection(String.valueOf(balance).length());
                        }
                    }
                } else {
                    tixianHint.setVisibility(View.VISIBLE);
                    illegalHint.setVisibility(View.GONE);
                }
            }
        });

        //提取金额
        btnTixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed read leaves this empty, which the blank check below handles.
                String input = "";
                try {
                    input = editMoney.getText().toString();
                } catch (Exception e) {
                }

                // moneyLegal re-reads the field and recolours it; an illegal amount only shows the
                // hint and sends nothing.
                if (!moneyLegal()) {
                    illegalHint.setVisibility(View.VISIBLE);
                } else {
                    // With the edit panel shown, the typed card details replace the saved ones.
                    // They are checked in the order bank, holder name, card number, and the first
                    // blank one stops the submit with its own message.
                    if (isEditConShow) {
                        bankName = editBank.getText().toString();
                        cusName = editCusName.getText().toString();
                        cardNo = editCardNo.getText().toString();
                        if (StringUtils.isBlank(bankName)) {
                            ToastUtil.showMessage(ApplyTixian.this, getString(R.string.please_bank));
                            return;
                        }
                        if (StringUtils.isBlank(cusName)) {
                            ToastUtil.showMessage(ApplyTixian.this, getString(R.string.please_card_name));
                            return;
                        }
                        if (StringUtils.isBlank(cardNo)) {
                            ToastUtil.showMessage(ApplyTixian.this, getString(R.string.please_card_no));
                            return;
                        }
                    }
                    if (StringUtils.isNotBlank(input)) {
                        // Final so the dialog's confirm handler can pass the same amount to apply.
                        final Double money = Double.parseDouble(input);
                        if (money <= 0) {
                            ToastUtil.showMessage(ApplyTixian.this, getResources().getString(R.string.apply_hint_0));
                        } else {
                            // The balance left after withdrawing. If it falls below
                            // lowestWorkVirtual, the driver must confirm before the request is
                            // sent. For example, a balance of 300 with 250 withdrawn leaves 50,
                            // which prompts when the minimum is 100. A blank balance counts as 0,
                            // as in the watcher.
                            double balanceLeft = (StringUtils.isNotBlank(driverInfo.virtual) ? Double.parseDouble(driverInfo.virtual) : 0) - money;
                            if (balanceLeft < SettingInfo.findOne().lowestWorkVirtual) {
                                // Confirm sends the request; cancel only closes the dialog and
                                // leaves the form unchanged.
                                AlertDialog dialog = new AlertDialog.Builder(ApplyTixian.this).setTitle(getString(R.string.hint))
                                        .setMessage(getString(R.string.lowest_money))
                                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                apply(money);
                                            }
                                        })
                                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create();
                                dialog.show();
                            } else {
                                apply(money);
                            }
                        }
                    } else {
                        ToastUtil.showMessage(ApplyTixian.this, getString(R.string.apply_hint));
                    }
                }
            }
        });
    }

    /**
     * 显示现有卡片
     */
    private void initCusInfo() {
        // Bank fields come from the app-wide driver record, while the remarks hint comes from this
        // activity's driverInfo field.
        bankName = DriverApp.getInstance().getDriverInfo().bankName;
        cardNo = DriverApp.getInstance().getDriverInfo().bankNo;
        cusName = DriverApp.getInstance().getDriverInfo().skrName;
        tixianHint.setText(driverInfo.remarks);
        // The read-only summary is used only when all three saved values are present. Example: a
        // saved bank and card number with a blank holder name opens the edit panel, and the edit
        // fields are not prefilled.
        if (StringUtils.isNotBlank(bankName) && StringUtils.isNotBlank(cardNo) && StringUtils.isNotBlank(cusName)) {
            txtCon.setVisibility(View.VISIBLE);
            editCon.setVisibility(View.GONE);

            bankTxt.setText(bankName);
            editBank.setText(bankName);
            cardTxNo.setText(cardNo);
            editCardNo.setText(cardNo);
            cusNameTxt.setText(cusName);
            editCusName.setText(cusName);
        } else {
            txtCon.setVisibility(View.GONE);
            editCon.setVisibility(View.VISIBLE);
            isEditConShow = true;
        }

        // When this watcher on the card number field reports a bank name, that name overwrites the
        // bank field.
        AddSpaceTextWatcher watcher = new AddSpaceTextWatcher(this, editCardNo, 48);
        watcher.setBinChangedListener(new AddSpaceTextWatcher.onBinChangedListener() {
            @Override
            public void onChanged(String bankName) {
                editBank.setText(bankName);
            }
        });
    }

    /**
     * 金额合法性判断
     */
    private boolean moneyLegal() {
        // Legal means non-blank, numeric, within startQuota to endQuota inclusive, and an exact
        // multiple of moneyBase. The text turns white when legal and orange when not. Blank or
        // unparsable text returns false without changing the colour, since the parse throws before
        // any colour is set.
        boolean legal = false;
        String editStr = editMoney.getText().toString();
        SettingInfo settingInfo = SettingInfo.findOne();
        boolean notBlank = StringUtils.isNotBlank(editStr);
        try {
            if (notBlank) {
                double money = Double.parseDouble(editStr);
                // Example with limits 100 to 5000 and base 100: 300 passes, 250 leaves remainder
                // 50 and fails, and 6000 exceeds the top. Because money is a double, a moneyBase
                // of 0 makes the remainder NaN, so every amount fails.
                if (money >= settingInfo.startQuota
                        && money <= settingInfo.endQuota
                        && money % settingInfo.moneyBase == 0) {
                    editMoney.setTextColor(getResources().getColor(R.color.white));
                    legal = true;
                } else {
                    editMoney.setTextColor(getResources().getColor(R.color.orange));
                }
            }
        } catch (Exception e) {

        }
        return legal;
    }

    private void apply(Double money) {
        // Sends the amount and current card fields with the driver token. A non-200 HTTP status is
        // routed to onFailure, so both paths hide the loading view and show the message for code
        // -100. A 200 with a non-zero body code shows that code's message and keeps the screen
        // open for another try.
        showLoading(false);
        ApiService api = RetrofitUtils.createApi(ApiService.class);
        api.applyEnchashment(DriverApp.getInstance().getDriverInfo().employToken, money, bankName, cardNo, cusName).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                } else {
                    hideLoading();
                    NormalBody body = response.body();
                    if (body.code == 0) {
                        ToastUtil.showMessage(ApplyTixian.this, getResources().getString(R.string.apply_success));
                        // The background refresh touches no views, so finishing immediately after
                        // starting it is fine.
                        getEmploy();
                        finish();
                    } else {
                        ToastUtil.showMessage(ApplyTixian.this, RetrofitUtils.codeString(ApplyTixian.this, body.code));
                    }
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                hideLoading();
                ToastUtil.showMessage(ApplyTixian.this, RetrofitUtils.codeString(ApplyTixian.this, -100));
            }
        });
    }

    /**
     * Fetches the driver record and stores it with a fresh update time through updateBasic.
     * Non-200 statuses, non-zero body codes and network failures are all ignored.
     */
    public void getEmploy() {
        ApiService api = RetrofitUtils.createApi(ApiService.class);
        api.getEmploy(DriverApp.getInstance().getDriverInfo().employToken).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                } else {
                    NormalBody body = response.body();
                    if (body.code == 0) {
                        Gson gson = new Gson();
                        DriverInfo driverInfo = gson.fromJson(body.data, DriverInfo.class);
                        driverInfo.updateTime = System.currentTimeMillis();
                        driverInfo.updateBasic();
                    }
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {

            }
        });
    }

    /**
     * Unlike getEmploy, this replaces the activity's driverInfo, so later balance checks use the
     * server value, and it redraws the balance and card panel. A non-zero body code, a non-200
     * status or a network failure shows a message and closes the screen.
     */
    public void getEmployBefore() {
        showLoading(false);
        ApiService api = RetrofitUtils.createApi(ApiService.class);
        api.getEmploy(DriverApp.getInstance().getDriverInfo().employToken).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                } else {
                    hideLoading();
                    NormalBody body = response.body();
                    if (body.code == 0) {
                        Gson gson = new Gson();
                        driverInfo = gson.fromJson(body.data, DriverInfo.class);
                        driverInfo.updateTime = System.currentTimeMillis();
                        driverInfo.updateBasic();
                        payBalance.setText(driverInfo.virtual);

                        initCusInfo();
                    } else {
                        ToastUtil.showMessage(ApplyTixian.this, RetrofitUtils.codeString(ApplyTixian.this, body.code));
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                hideLoading();
                ToastUtil.showMessage(ApplyTixian.this, RetrofitUtils.codeString(ApplyTixian.this, -100));
                finish();
            }
        });
    }
}
