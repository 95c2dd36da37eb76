/*
 * Keeps a card number field grouped in fours and reports the issuing bank from a fixed prefix
 * table. afterTextChanged rewrites the text when its grouping is off, and that rewrite re-enters
 * the method. Only a pass that finds the text already grouped looks up the prefix and notifies the
 * listener, and bankName carries the last match between passes.
 */
package com.taltanix.daijia.driver.haipaidaijia.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 银行卡号输入：数字每4位用空格隔开；卡号开头（卡BIN）在下表中时，告诉监听者是哪家银行
 */
public class AddSpaceTextWatcher implements TextWatcher {

    /**
     * 卡BIN（卡号前6位）和发卡银行
     */
    private static final String[][] BINS = {
            {"622202", "工商银行"}, {"622848", "农业银行"}, {"621700", "建设银行"},
            {"621661", "中国银行"}, {"622588", "招商银行"}, {"622262", "交通银行"},
    };

    private EditText editText;
    private onBinChangedListener binChangedListener;
    /**
     * 上次认出的银行，换了才通知
     */
    private String bankName;

    /**
     * 创建后即监听editText，输入最长maxLength个字符（含空格）
     */
    public AddSpaceTextWatcher(Context context, EditText editText, int maxLength) {
        this.editText = editText;
        // Replaces any filters already on the field. The limit counts spaces, so 16 digits need a
        // maxLength of at least 19.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(this);
    }

    public void setBinChangedListener(onBinChangedListener binChangedListener) {
        this.binChangedListener = binChangedListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = s.toString().replace(" ", "");
        StringBuilder spaced = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before digit index 4, 8, 12 and so on: "62220212" becomes "6222 0212".
            if (i > 0 && i % 4 == 0) {
                spaced.append(' ');
            }
            spaced.append(digits.charAt(i));
        }
        if (!spaced.toString().equals(s.toString())) {
            // 改写后会再回到这里，那时已分好组
            editText.setText(spaced);
            // Moves the cursor to the end of the regrouped text, so typing continues after the
            // last digit.
            editText.setSelection(editText.length());
            return;
        }
        String bank = null;
        for (String[] bin : BINS) {
            if (digits.startsWith(bin[0])) {
                bank = bin[1];
            }
        }
        if (bank != null && !bank.equals(bankName) && binChangedListener != null) {
            binChangedListener.onChanged(bank);
        }
        // Stored even when null. Deleting below six digits and then typing the same prefix again
        // therefore notifies the listener a second time.
        bankName = bank;
    }

    public interface onBinChangedListener {
        void onChanged(String bankName);
    }
}
