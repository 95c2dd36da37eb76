/*
 * Builds a one-button alert from the CompleteTaskInfo passed in the arguments under
 * "completeTaskInfo", which must be present.
 */
package com.taltanix.daijia.driver.haipaidaijia.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.CompleteTaskInfo;

/**
 * 结算时的客户详情：参数completeTaskInfo
 */
public class CusDetailDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CompleteTaskInfo info = (CompleteTaskInfo) getArguments().getSerializable("completeTaskInfo");
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.cus_detail))
                .setMessage(getString(R.string.cus_detail_info, info.passengerType, info.virtual, info.preyMoney,
                        getString(info.overdraw ? R.string.can_qiandan : R.string.not_qiandan)))
                .setPositiveButton(getString(R.string.ok), null)
                .create();
    }
}
