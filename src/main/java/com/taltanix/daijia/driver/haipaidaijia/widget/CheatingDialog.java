/*
 * Edits the meter's mileage and fee adjustments as whole numbers and applies them to the shared
 * DynamicOrder on confirm. It tells the owner whenever the dialog closes. The order holds both the
 * adjusted totals and the adjustment currently applied, so a confirm replaces the old adjustment
 * rather than adding to it. setDynamicOrder must be called before the view is created, and
 * setContext before confirming.
 */
package com.taltanix.daijia.driver.haipaidaijia.widget;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.haipaidaijia.utils.ToastUtil;

/**
 * 计价器的调价：修改的里程（公里）和修改的费用（元）加减后写入DynamicOrder，关闭时通知计价器
 */
public class CheatingDialog extends DialogFragment implements View.OnClickListener {

    public interface OnDialogDismiss {
        void onDismiss();
    }

    private Context context;
    private DynamicOrder dynamicOrder;
    private OnDialogDismiss onDismiss;
    private EditText mileageEdit;
    private EditText feeEdit;

    public void setContext(Context context) {
        this.context = context;
    }

    /** 计价器每次刷新都会送来最新的动态数据 */
    public void setDynamicOrder(DynamicOrder dynamicOrder) {
        this.dynamicOrder = dynamicOrder;
    }

    public void setOnDismiss(OnDialogDismiss onDismiss) {
        this.onDismiss = onDismiss;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cheating, container, false);
        mileageEdit = view.findViewById(R.id.mileage_edit);
        feeEdit = view.findViewById(R.id.fee_edit);
        // changedMileage is stored in metres and shown in whole kilometres. Integer division drops
        // the remainder, so 2500 shows as 2.
        mileageEdit.setText(String.valueOf(dynamicOrder.changedMileage / 1000));
        feeEdit.setText(String.valueOf(dynamicOrder.changedFee));
        for (int id : new int[]{R.id.mileage_add, R.id.mileage_sub, R.id.fee_add, R.id.fee_sub, R.id.sure_change, R.id.cancel_change}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mileage_add || id == R.id.mileage_sub) {
            // Mileage steps by 1 km and fee by 10. An empty or non-integer field counts as 0
            // before the step, so it becomes 1 or -1 (10 or -10).
            mileageEdit.setText(String.valueOf(getChangedNo(mileageEdit) + (id == R.id.mileage_add ? 1 : -1)));
        } else if (id == R.id.fee_add || id == R.id.fee_sub) {
            feeEdit.setText(String.valueOf(getChangedNo(feeEdit) + (id == R.id.fee_add ? 10 : -10)));
        } else if (id == R.id.sure_change) {
            sureChange();
        } else {
            dismiss();
        }
    }

    /**
     * 先去掉上次的修改再加上这次的，重复确定不会叠加；里程按米存
     */
    private void sureChange() {
        int changedMileage = getChangedNo(mileageEdit) * 1000;
        int changedFee = getChangedNo(feeEdit);
        // Checks the unadjusted base plus the new adjustment. With mileage 5000 and changedMileage
        // 2000 the base is 3000, so -4 km (-4000) is rejected and the dialog stays open.
        if (dynamicOrder.mileage - dynamicOrder.changedMileage + changedMileage < 0) {
            ToastUtil.showMessage(context, context.getString(R.string.mileage_too_small));
        } else if (dynamicOrder.shouldCash - dynamicOrder.changedFee + changedFee < 0) {
            ToastUtil.showMessage(context, context.getString(R.string.fee_too_small));
        } else {
            // Applies only the difference. With the same order and 1 km entered, mileage becomes
            // 5000 + 1000 - 2000 = 4000, and the base stays 3000.
            dynamicOrder.mileage += changedMileage - dynamicOrder.changedMileage;
            dynamicOrder.shouldCash += changedFee - dynamicOrder.changedFee;
            dynamicOrder.changedMileage = changedMileage;
            dynamicOrder.changedFee = changedFee;
            dynamicOrder.updateChangedMileageAndFee();
            dynamicOrder.updateFee();
            dynamicOrder.updateMileage();
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for both confirm and cancel, so the owner is notified whether or not anything
        // changed.
        if (onDismiss != null) {
            onDismiss.onDismiss();
        }
    }

    /** 空的或不是整数时为0 */
    private int getChangedNo(EditText editText) {
        // Numbers outside the int range also throw NumberFormatException and therefore read as 0.
        try {
            return Integer.parseInt(editText.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
