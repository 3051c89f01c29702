package com.quavafen.stepaward.base.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds the app's plain dialog: a title, a message and one button.
 */
public class CommonDialogBuilder {

    private final Context context;
    private String title;
    private String message;
    private String buttonText;
    private OnDialogButtonClickListener buttonListener;

    public CommonDialogBuilder(Context context) {
        this.context = context;
    }

    public CommonDialogBuilder title(String title) {
        this.title = title;
        return this;
    }

    public CommonDialogBuilder message(String message) {
        this.message = message;
        return this;
    }

    public CommonDialogBuilder setOnClickButton(String text, OnDialogButtonClickListener listener) {
        this.buttonText = text;
        this.buttonListener = listener;
        return this;
    }

    public Dialog build() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        AlertDialog dialog = builder.create();
        if (buttonText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonText, (d, which) -> {
                if (buttonListener != null) {
                    buttonListener.onClick(dialog);
                } else {
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }
}
