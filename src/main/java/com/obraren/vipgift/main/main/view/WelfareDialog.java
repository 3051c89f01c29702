package com.obraren.vipgift.main.main.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obraren.vipgift.business.consts.UrlConsts;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.main.R;


/**
 * The welfare reminder; type 1 is the sign-in welfare, any other the new-user welfare. OK opens the task center.
 */
public class WelfareDialog extends Dialog {

    public WelfareDialog(Context context) {
        super(context, R.style.common_dialog);
        setContentView(R.layout.main_dialog_common);
        ((TextView) findViewById(R.id.tv_title)).setText("福利");
        ((TextView) findViewById(R.id.tv_desc)).setText("");
        ((TextView) findViewById(R.id.btn_ok)).setText("去领取");
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                NavigationUtils.navigation(UrlConsts.getTaskCenterUrl(), getContext());
            }
        });
    }

    public void show(int type) {
        ((TextView) findViewById(R.id.tv_desc)).setText(type == 1 ? "签到领金币" : "新人福利待领取");
        show();
    }
}
