package com.obraren.vipgift.main.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.obraren.vipgift.main.R;

/**
 * A mall dialog on main_dialog_common: a title, a text, a close button, and an OK button that closes the dialog and
 * then does what the dialog offers.
 */
public abstract class CommonTipDialog extends Dialog {

    protected CommonTipDialog(Context context, String title, String desc, String okText) {
        super(context, R.style.common_dialog);
        setContentView(R.layout.main_dialog_common);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        setDesc(desc);
        ((TextView) findViewById(R.id.btn_ok)).setText(okText);
        findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            dismiss();
            onOk();
        });
    }

    protected void setDesc(String desc) {
        ((TextView) findViewById(R.id.tv_desc)).setText(desc);
    }

    /** What OK does once the dialog is closed. */
    protected abstract void onOk();
}
