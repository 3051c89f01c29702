package com.lorvaria.cleaner.appmanager.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.base.dialog.BaseDialog;

/**
 * Asks for usage access, which sorting by usage needs. Confirm runs the caller's listener.
 */
public class GrantUsageDialog extends BaseDialog {

    private View confirmView;
    private View.OnClickListener confirmListener;

    public GrantUsageDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_manage_grant_usage_dialog);
        confirmView = findViewById(R.id.grant_usage_confirm);
        confirmView.setOnClickListener(confirmListener);
        findViewById(R.id.grant_usage_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initWindow();
    }

    /**
     * May be set before or after show().
     */
    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmListener = listener;
        if (confirmView != null) {
            confirmView.setOnClickListener(listener);
        }
    }
}
