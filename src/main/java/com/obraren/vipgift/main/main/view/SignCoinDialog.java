package com.obraren.vipgift.main.main.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obraren.vipgift.business.consts.UrlConsts;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.main.R;


/**
 * Shown on leaving while signed-in coins wait: OK opens the task center to collect them.
 */
public class SignCoinDialog extends Dialog {

    public SignCoinDialog(Context context) {
        super(context, R.style.common_dialog);
        setContentView(R.layout.main_dialog_common);
        ((TextView) findViewById(R.id.tv_title)).setText("还有金币未领取");
        ((TextView) findViewById(R.id.tv_desc)).setText("今日签到金币还未领取，确定离开吗？");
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
}
