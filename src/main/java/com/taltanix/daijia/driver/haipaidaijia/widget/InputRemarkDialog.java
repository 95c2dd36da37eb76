/*
 * Builder inflates a dialog with no title, holding a text field and one button. It relays the
 * button tap to the caller's listener and reads the field back through getEditStr.
 */
package com.taltanix.daijia.driver.haipaidaijia.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.taltanix.daijia.driver.haipaidaijia.R;

/**
 * 输入备注（如拒单原因）的对话框：一个输入框和一个确定按钮
 */
public class InputRemarkDialog extends Dialog {

    public InputRemarkDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private EditText remarkEdit;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * 输入框里的文字，去掉首尾空白
         */
        public String getEditStr() {
            // remarkEdit is assigned in create, so this works only after create, and it reads the
            // field of the most recently created dialog.
            return remarkEdit.getText().toString().trim();
        }

        public InputRemarkDialog create() {
            final InputRemarkDialog dialog = new InputRemarkDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_input_remark);
            remarkEdit = dialog.findViewById(R.id.remark_edit);
            Button ok = dialog.findViewById(R.id.remark_ok);
            ok.setText(positiveText);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        // The tap does not dismiss the dialog. The listener receives the dialog
                        // and BUTTON_POSITIVE and decides whether to close it, for example after
                        // checking getEditStr.
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            return dialog;
        }
    }
}
