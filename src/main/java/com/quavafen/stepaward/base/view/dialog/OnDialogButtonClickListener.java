package com.quavafen.stepaward.base.view.dialog;

import android.app.Dialog;

/**
 * Called when the dialog's button is clicked.
 */
public interface OnDialogButtonClickListener {

    void onClick(Dialog dialog);
}
