package com.quavafen.stepaward.module.mine.dialog.common;

import android.app.Dialog;
import android.content.Context;

import com.quavafen.stepaward.base.view.dialog.CommonDialogBuilder;

/**
 * Tells that a withdrawal failed: a title, a message and a button that closes it.
 */
public class WithdrawFailDialog {

    private final CommonDialogBuilder builder;

    public WithdrawFailDialog(Context context) {
        builder = new CommonDialogBuilder(context).setOnClickButton("我知道了", null);
    }

    public WithdrawFailDialog title(String title) {
        builder.title(title);
        return this;
    }

    public WithdrawFailDialog message(String message) {
        builder.message(message);
        return this;
    }

    public Dialog build() {
        return builder.build();
    }
}
