/*
 * Shows a dialog pinned to the bottom of the screen. It is built in code: one button per option
 * title, then a cancel button, stacked vertically. Builder collects the titles and the
 * outside-touch flag in a Bundle that becomes the fragment's arguments, and it sets the listener
 * on the fragment's field directly. Each button carries its index as a tag. onClick turns that tag
 * into isCancel and an optional option callback, and onDismiss reports isCancel to the same
 * listener on every dismissal.
 */
package com.taltanix.daijia.driver.haipaidaijia.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 底部弹出的选项单：若干选项按钮和一个取消按钮
 */
public class ActionSheet extends DialogFragment implements View.OnClickListener {

    private static final String ARG_CANCEL_TITLE = "cancel_button_title";
    private static final String ARG_OTHER_TITLES = "other_button_titles";
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";

    private ActionSheetListener mListener;
    /**
     * Starts true, so a dismissal by back press or outside touch, which never passes through
     * onClick, is reported as a cancel.
     */
    private boolean isCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        LinearLayout panel = new LinearLayout(getActivity());
        panel.setOrientation(LinearLayout.VERTICAL);
        // Builder's constructor stores an empty array, so when no titles are set only the cancel
        // button is shown.
        String[] titles = args.getStringArray(ARG_OTHER_TITLES);
        for (int i = 0; i < titles.length; i++) {
            panel.addView(button(titles[i], i));
        }
        // The cancel button gets tag -1 and the option buttons get 0 to n-1, so the sign of the
        // tag alone tells them apart in onClick.
        panel.addView(button(args.getString(ARG_CANCEL_TITLE), -1));
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // A missing flag reads as false from the Bundle, so outside touches close the sheet only
        // if setCancelableOnTouchOutside(true) was called.
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE));
        return dialog;
    }

    private Button button(String title, int index) {
        Button button = new Button(getActivity());
        button.setText(title);
        button.setTag(index);
        button.setOnClickListener(this);
        return button;
    }

    /**
     * 点选项时先关闭，再告诉listener点的是第几个；取消按钮只关闭
     */
    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // Must be set before dismiss, because onDismiss reads it to tell the listener whether the
        // sheet was cancelled.
        isCancel = index < 0;
        dismiss();
        if (!isCancel && mListener != null) {
            mListener.onOtherButtonClick(this, index);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss(this, isCancel);
        }
    }

    public static class Builder {
        private final FragmentManager mFragmentManager;
        private final Bundle args = new Bundle();
        private ActionSheetListener mListener;

        public Builder(Context context, FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
            args.putStringArray(ARG_OTHER_TITLES, new String[0]);
        }

        public Builder setCancelButtonTitle(String title) {
            args.putString(ARG_CANCEL_TITLE, title);
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            args.putStringArray(ARG_OTHER_TITLES, titles);
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            args.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, cancelable);
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * The arguments carry only the titles and the flag. The listener is assigned to the new
         * fragment's field directly, and the sheet is added under the tag "actionSheet".
         */
        public ActionSheet show() {
            ActionSheet actionSheet = new ActionSheet();
            actionSheet.setArguments(args);
            actionSheet.mListener = mListener;
            actionSheet.show(mFragmentManager, "actionSheet");
            return actionSheet;
        }
    }

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }
}
