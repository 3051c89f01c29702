package com.quavafen.stepaward.module.dialog.withdraw;

import android.app.Dialog;
import android.content.Context;

import com.quavafen.stepaward.base.view.dialog.CommonDialogBuilder;
import com.quavafen.stepaward.base.view.dialog.OnDialogButtonClickListener;

/**
 * Tells that today's withdrawal limit is reached: two lines, the withdrawals used of the day's total, and a button.
 */
public class WithdrawLimitDialog {

    private final Dialog dialog;

    public WithdrawLimitDialog(Context context, String title, String message, int used, int total, String buttonText,
                               OnDialogButtonClickListener listener) {
        dialog = new CommonDialogBuilder(context).title(title)
                .message(message + "\n(" + used + "/" + total + ")")
                .setOnClickButton(buttonText, listener)
                .build();
    }

    public void show() {
        dialog.show();
    }
}
