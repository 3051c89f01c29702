/*
 * Full-screen dialog that reports the outcome of a phone-binding request. setResult stores whether
 * binding failed and fills the title and description. The OK button then dismisses the dialog and,
 * only on success, finishes the activity that hosts the clicked view.
 */
package com.obraren.vipgift.account.login.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.vipgift.account.R;
import com.obraren.vipgift.business.view.ActivityResolver;

public class BindPhoneResultDialog extends Dialog {

    private TextView titleView;
    private TextView descView;
    private boolean bindFailed;

    public BindPhoneResultDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        // This must run before setContentView below, because a window feature cannot be requested
        // once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_bind_phone_result, null);
        this.setContentView(rootView);

        rootView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                // bindFailed defaults to false, so if setResult was never called, pressing OK
                // still finishes the host activity.
                if (!bindFailed) {
                    Activity activity = ActivityResolver.getActivity(view);
                    if (activity != null) {
                        activity.finish();
                    }
                }
                // The click is reported to Sensors analytics after it has been handled.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        titleView = rootView.findViewById(R.id.tv_title);
        descView = rootView.findViewById(R.id.tv_desc);
    }

    /**
     * Call this before showing the dialog; it overwrites any text the layout defined for both
     * views, and it decides whether OK closes the host activity.
     */
    public void setResult(boolean bindFailed) {
        this.bindFailed = bindFailed;
        if (bindFailed) {
            titleView.setText("绑定失败");
            descView.setText("您输入的手机号已绑定过其他淘宝账号了");
        } else {
            titleView.setText("绑定申请已受理");
            descView.setText("您的账户信息正在合并/迁移，预计需要2个工作日左右");
        }
    }
}
