/*
 * Runs the driver's account top-up screen, which shows the current balance, offers three preset
 * amounts from the stored settings plus a custom amount, and pays through WeChat, Alipay or
 * UnionPay. The check-box, focus and text listeners all write the shared money field. Each
 * channel's click handler checks that field against zero and the first preset, then asks for
 * confirmation. Confirming calls a prepay method that asks the server for channel-specific order
 * data and hands it to that channel's SDK. Alipay results return through the handler, UnionPay
 * results through onActivityResult, and onResume refetches the driver info to refresh the balance.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.haipaidaijia.bean.PayResult;
import com.taltanix.daijia.driver.haipaidaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.haipaidaijia.http.ApiService;
import com.taltanix.daijia.driver.haipaidaijia.http.NormalBody;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.StringUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.ToastUtil;
import com.taltanix.daijia.driver.haipaidaijia.utils.Utils;
import com.ffcs.inapppaylib.bean.response.BaseResponse;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PayCentreActivity extends BaseActivity {

    /**
     * Amount currently selected for payment. Zero means no usable amount has been entered, and
     * every channel click refuses it.
     */
    private double money;
    /**
     * Driver record whose virtual value fills the balance label; it is replaced on each successful
     * getEmploy response.
     */
    private DriverInfo driverInfo;

    private  final int MSG_WX=12;
    @Bind(R.id.pay_balance)
    TextView pay_balance;
    @Bind(R.id.pay_100yuan)
    CheckBox pay_100yuan;
    @Bind(R.id.pay_300yuan)
    CheckBox pay_300yuan;
    @Bind(R.id.pay_500yuan)
    CheckBox pay_500yuan;
    @Bind(R.id.pay_custom)
    EditText pay_custom;
    @Bind(R.id.pay_wenXin)
    RelativeLayout pay_wenXin;
    @Bind(R.id.pay_zhiFuBao)
    RelativeLayout pay_zhiFuBao;
    @Bind(R.id.pay_union)
    RelativeLayout payUnion;
    /**
     * Created while the activity is constructed on the main thread, so it runs on the main looper;
     * the Alipay worker thread posts here so that the toasts and finish run on the UI thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 0 carries the Alipay result string; 292, 293 and 294 carry a BaseResponse whose
            // code and message are shown as they are; any other what falls through to default and
            // does nothing.
            switch (msg.what) {
                case 0:
                    Context context = PayCentreActivity.this;
                    String result = (String) msg.obj;
                    PayResult payResult = new PayResult(result);
                    // Only the status of the parsed result is used. 9000 toasts success and closes
                    // the screen, each listed failure status toasts its own string resource, and a
                    // status not listed shows nothing and leaves the screen open.
                    String resultStatus = payResult.resultStatus;
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (resultStatus.equals("9000")) {
                        Toast.makeText(context, getString(R.string.pay_succeed), Toast.LENGTH_SHORT).show();
                        PayCentreActivity.this.finish();
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        if (resultStatus.equals("4000")) {
                            Toast.makeText(context, getString(R.string.system_exception), Toast.LENGTH_SHORT).show();
                        } else if (resultStatus.equals("4001")) {
                            Toast.makeText(context, getString(R.string.data_format_error), Toast.LENGTH_SHORT).show();
                        } else if (resultStatus.equals("4003")) {
                            Toast.makeText(context, getString(R.string.can_not_use_zfb), Toast.LENGTH_SHORT).show();
                        } else if (resultStatus.equals("4004")) {
                            Toast.makeText(context, getString(R.string.remove_bind), Toast.LENGTH_SHORT).show();
                        } else if (resultStatus.equals("4005")) {
                            Toast.makeText(context, getString(R.string.bind_fail), Toast.LENGTH_SHORT).show();
                        } else if (resultStatus.equals("4006")) {
                            Toast.makeText(context, getString(R.string.pay_fail), Toast.LENGTH_SHORT).show();
                        } else if (resultStatus.equals("4010")) {
                            Toast.makeText(context, getString(R.string.re_bind), Toast.LENGTH_SHORT).show();
                        } else if (resultStatus.equals("6000")) {
                            Toast.makeText(context, getString(R.string.upgrade), Toast.LENGTH_SHORT).show();
                        } else if (resultStatus.equals("6001")) {
                            Toast.makeText(context, getString(R.string.cancel_pay), Toast.LENGTH_SHORT).show();
                        } else if (resultStatus.equals("7001")) {
                            Toast.makeText(context, getString(R.string.web_pay_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 292:
                    BaseResponse resp = (BaseResponse) msg.obj;
                    Toast.makeText(PayCentreActivity.this, resp.getRes_code() + ":" + resp.getRes_message(), Toast.LENGTH_SHORT).show();
                    break;
                case 293:
                    BaseResponse r = (BaseResponse) msg.obj;
                    Toast.makeText(PayCentreActivity.this, r.getRes_code() + ":" + r.getRes_message(), Toast.LENGTH_SHORT).show();
                    break;
                case 294:
                    BaseResponse res = (BaseResponse) msg.obj;
                    Toast.makeText(PayCentreActivity.this, res.getRes_code() + ":" + res.getRes_message(), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }

            // Returning false lets Handler fall back to its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });


    /**
     * Must run after ButterKnife.bind, since every view field is null before it. The settingInfo
     * captured here once supplies the preset labels and amounts and the minimum amount that all
     * the listeners below use.
     */
    protected void onInitView() {
        driverInfo = DriverApp.getInstance().getDriverInfo();
        pay_balance.setText(driverInfo.virtual+"");
        final SettingInfo settingInfo = SettingInfo.findOne();
        pay_100yuan.setText(settingInfo.payCash1 + "");
        pay_300yuan.setText(settingInfo.payCash2 + "");
        pay_500yuan.setText(settingInfo.payCash3 + "");
        // Starts at the first preset, so confirming a channel without touching any option pays
        // payCash1.
        money = settingInfo.payCash1;
        // Each channel row is hidden when its flag in the settings is off; its click listener is
        // still attached below but cannot be reached.
        if (!settingInfo.unionPay) {
            payUnion.setVisibility(View.GONE);
        }
        if (!settingInfo.aliPay) {
            pay_zhiFuBao.setVisibility(View.GONE);
        }
        if (!settingInfo.weixinPay) {
            pay_wenXin.setVisibility(View.GONE);
        }

        pay_wenXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same checks in all three channels. Zero covers a freshly focused custom field or
                // text that did not parse, and anything below payCash1 is refused. For example,
                // with payCash1 = 100 and "50" typed, money is 50 and the minimum-amount message
                // appears.
                if (money == 0) {
                    ToastUtil.showMessage(PayCentreActivity.this, getString(R.string.recharge_sum));
                } else if (money < settingInfo.payCash1) {
                    ToastUtil.showMessage(PayCentreActivity.this, getString(R.string.zhishaochong)+settingInfo.payCash1+getString(R.string.yuan));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PayCentreActivity.this);
                    builder.setTitle(getString(R.string.noti));
                    builder.setMessage(getString(R.string.wx_pay)+money+getString(R.string.yuanma));
                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        // WeChat's presence is checked only after the driver confirms; if it is
                        // absent, the message is shown and no server request is made.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //通过微信支付
                            if(!Utils.isWeixinAvilible(PayCentreActivity.this)) {
                                ToastUtil.showMessage(PayCentreActivity.this,getString(R.string.no_wx));
                            }else {
                                wxPrepay(PayCentreActivity.this.money);
                            }
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        });
        pay_zhiFuBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (money == 0) {
                    ToastUtil.showMessage(PayCentreActivity.this, getString(R.string.recharge_sum));
                } else if (money < settingInfo.payCash1) {
                    ToastUtil.showMessage(PayCentreActivity.this, getString(R.string.zhishaochong) + settingInfo.payCash1+getString(R.string.yuan));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PayCentreActivity.this);
                    builder.setTitle(getString(R.string.noti));
                    builder.setMessage(getString(R.string.zfb_pay) + money+getString(R.string.yuanma));
                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // money here is the activity field read at the moment OK is pressed,
                            // not a copy taken when the dialog opened.
                            aliPrepay(money);
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }

            }
        });
        payUnion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (money == 0) {
                    ToastUtil.showMessage(PayCentreActivity.this, getString(R.string.recharge_sum));
                } else if (money < settingInfo.payCash1) {
                    ToastUtil.showMessage(PayCentreActivity.this, getString(R.string.zhishaochong) + settingInfo.payCash1+getString(R.string.yuan));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PayCentreActivity.this);
                    builder.setTitle(getString(R.string.noti));
                    builder.setMessage(getString(R.string.union_pay) + money + getString(R.string.yuanma));
                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Same confirm flow as the other channels; the UnionPay result arrives
                            // later in onActivityResult rather than through the handler.
                            yiPrePay(money);
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }

            }
        });
        // The three preset boxes act like a radio group. Checking one stores its amount, clears
        // and unfocuses the custom input, and unchecks the other two.
        pay_100yuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // money is set before the custom text is cleared. Clearing fires onTextChanged
                    // with blank text, which leaves money alone, so the preset amount survives.
                    money = settingInfo.payCash1;
                    Utils.hideKeyboard(PayCentreActivity.this);
                    pay_custom.setText("");
                    pay_custom.clearFocus();
                    pay_300yuan.setChecked(false);
                    pay_500yuan.setChecked(false);
                } else {
                    // Unchecking is undone when nothing else is selected: if the custom field
                    // lacks focus and neither other box is checked, this box re-checks itself.
                    // When another box was just checked, it already reads as checked by the time
                    // its setChecked(false) call reaches here, so no re-check happens.
                    if (!(pay_custom.hasFocus() ||
                            pay_300yuan.isChecked() ||
                            pay_500yuan.isChecked())) {
                        pay_100yuan.setChecked(true);
                    }
                }
            }
        });
        pay_300yuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    money = settingInfo.payCash2;
                    Utils.hideKeyboard(PayCentreActivity.this);
                    pay_custom.setText("");
                    pay_custom.clearFocus();
                    pay_100yuan.setChecked(false);
                    pay_500yuan.setChecked(false);
                } else {
                    if (!(pay_custom.hasFocus() ||
                            pay_100yuan.isChecked() ||
                            pay_500yuan.isChecked())) {
                        pay_300yuan.setChecked(true);
                    }
                }
            }
        });
        pay_500yuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    money = settingInfo.payCash3;
                    Utils.hideKeyboard(PayCentreActivity.this);
                    pay_custom.setText("");
                    pay_custom.clearFocus();
                    pay_300yuan.setChecked(false);
                    pay_100yuan.setChecked(false);
                } else {
                    if (!(pay_custom.hasFocus() ||
                            pay_300yuan.isChecked() ||
                            pay_100yuan.isChecked())) {
                        pay_500yuan.setChecked(true);
                    }
                }
            }
        });

        // Focusing the custom field unchecks all presets, and each box's unchecked branch sees
        // that focus and stays off. money drops to 0 until text is typed, so confirming with an
        // empty field shows the enter-amount message.
        pay_custom.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    pay_100yuan.setChecked(false);
                    pay_300yuan.setChecked(false);
                    pay_500yuan.setChecked(false);
                    money = 0;
                }
            }
        });
        pay_custom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank text keeps the last amount. Deleting "150" down to empty therefore leaves
                // 1, not 0. Input that does not parse as a double, such as "." alone, is no amount
                // yet and sets 0.
                if (StringUtils.isNotBlank(s.toString())) {
                    try {
                        money = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        money = 0;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Order matters: the layout must be set before bind finds the views, and bind must come before
     * onInitView, which uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_centre);
        ButterKnife.bind(this);
        setStateBar();
        onInitView();
    }

    /**
     * Asks the server for an Alipay order string for the amount, sending the driver's employ token
     * and the platform "android". A non-200 status is routed to onFailure, which shows the message
     * for code -100. A body code other than 0 shows the message for that code.
     */
    public void aliPrepay(double money) {
        ApiService apiService = RetrofitUtils.createApi(ApiService.class);
        apiService.aliPrepay(
                DriverApp.getInstance().getDriverInfo().employToken,
                "android",
                money
        ).enqueue(new retrofit2.Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                NormalBody body = response.body();
                if (body.code == 0) {
                    final String url = body.data.getAsString();
                    // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread.
                    // Its result is posted as what 0 and handled on the main thread.
                    new Thread() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayCentreActivity.this);
                            // 调用支付接口，获取支付结果
                            String result = alipay.pay(url, true);
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        }

                    }.start();

                } else {
                    ToastUtil.showMessage(PayCentreActivity.this, RetrofitUtils.codeString(PayCentreActivity.this, body.code));
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtil.showMessage(PayCentreActivity.this, RetrofitUtils.codeString(PayCentreActivity.this, -100));

            }
        });
    }


    /**
     * Asks the server for WeChat prepay parameters for the amount; the error handling for HTTP
     * status and body code matches aliPrepay.
     */
    public void wxPrepay(double money) {
        ApiService apiService = RetrofitUtils.createApi(ApiService.class);
        apiService.wxPrepay(DriverApp.getInstance().getDriverInfo().employToken,
                "android",
                money).enqueue(new retrofit2.Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                NormalBody body = response.body();
                Log.e("wechatPayData", body.data.toString());
                if (body.code == 0) {
                    try {
                        // Gson's toString of the data element gives its JSON text, which org.json
                        // parses again into an object.
                        JSONObject json = new JSONObject(body.data.toString());
                        // A retcode key marks a server-side error, and its retmsg is shown.
                        // Otherwise all seven PayReq fields are read from the object. A missing
                        // key throws JSONException, which is only printed, so the driver sees no
                        // message.
                        if (null == json || json.has("retcode")) {
                            Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                            handler.sendEmptyMessage(MSG_WX);
                            Toast.makeText(PayCentreActivity.this, getString(R.string.error) + json.getString("retmsg"), Toast.LENGTH_SHORT).show();
                        } else { // 调起微信支付
                            PayReq req = new PayReq();
                            req.appId = json.getString("appid");
                            req.partnerId = json.getString("partnerid");
                            req.prepayId = json.getString("prepayid");
                            req.nonceStr = json.getString("noncestr");
                            req.timeStamp = json.getString("timestamp");
                            req.packageValue = json.getString("package");
                            req.sign = json.getString("sign");
                            req.extData = "app data";
                            // 正常调起支付
                            Log.e("wxPay", "正常调起支付");
                            // The WeChat API object is created with the appid the server returned,
                            // and the request is sent through it.
                            IWXAPI api = WXAPIFactory.createWXAPI(PayCentreActivity.this, req.appId);
                            handler.sendEmptyMessage(MSG_WX);
                            api.sendReq(req);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                } else {
                    ToastUtil.showMessage(PayCentreActivity.this, RetrofitUtils.codeString(PayCentreActivity.this, body.code));
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtil.showMessage(PayCentreActivity.this, RetrofitUtils.codeString(PayCentreActivity.this, -100));

            }
        });
    }

    /**
     * Gets a UnionPay transaction number from the server and starts the UnionPay control with it;
     * the error handling matches the other prepay calls.
     */
    public void yiPrePay(double money) {
        ApiService apiService = RetrofitUtils.createApi(ApiService.class);
        apiService.unionPay(DriverApp.getInstance().getDriverInfo().employToken, "android", money).enqueue(new retrofit2.Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                NormalBody body = response.body();
                if (body.code == 0) {
                    String serverMode = "00";
                    // body.data is a Gson element whose toString keeps the quotes of a string
                    // value. A value printed as "abc" with quotes becomes abc after the replace,
                    // and that is what startPay receives.
                    UPPayAssistEx.startPay(PayCentreActivity.this, null, null, body.data.toString().replace("\"", ""), serverMode);
                } else {
                    ToastUtil.showMessage(PayCentreActivity.this, RetrofitUtils.codeString(PayCentreActivity.this, body.code));
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtil.showMessage(PayCentreActivity.this, RetrofitUtils.codeString(PayCentreActivity.this, -100));

            }
        });
    }
    /**
     * Runs on the first display and on every return to this screen, for example after a payment
     * app closes, so the balance is refetched each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getEmploy();
    }

    /**
     * Fetches the driver's current info with the employ token, stamps updateTime with the local
     * clock, calls updateBasic and shows the new virtual balance. Errors show the code message in
     * the same way as the prepay calls.
     */
    public void getEmploy() {
        ApiService api = RetrofitUtils.createApi(ApiService.class);
        api.getEmploy(DriverApp.getInstance().getDriverInfo().employToken).enqueue(new retrofit2.Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                NormalBody body = response.body();
                if (body.code == 0) {
                    Gson gson = new Gson();
                    driverInfo = gson.fromJson(body.data, DriverInfo.class);
                    driverInfo.updateTime = System.currentTimeMillis();
                    driverInfo.updateBasic();
                    pay_balance.setText(driverInfo.virtual+"");
                } else {
                    ToastUtil.showMessage(PayCentreActivity.this, RetrofitUtils.codeString(PayCentreActivity.this, body.code));
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtil.showMessage(PayCentreActivity.this, RetrofitUtils.codeString(PayCentreActivity.this, -100));
            }
        });
    }




    /**
     * Handles the UnionPay control's reply through the pay_result extra, compared
     * case-insensitively. A null Intent is ignored, and any value other than success, fail or
     * cancel shows nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        String msg = "";
        /*
        * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
        * */
        String payResult = data.getExtras().getString("pay_result");
        if (payResult.equalsIgnoreCase("success")) {
            msg = "支付成功";
            ToastUtil.showMessage(this,msg);
        } else if (payResult.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
            ToastUtil.showMessage(this,msg);
        } else if (payResult.equalsIgnoreCase("cancel")) {
            msg = "你已取消了本次订单的支付！";
            ToastUtil.showMessage(this,msg);
        }

    }
}
