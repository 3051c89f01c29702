package com.obraren.vipgift.main.main.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obraren.vipgift.base.utils.DoubleFormat;
import com.obraren.vipgift.business.consts.UrlConsts;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.main.R;


/**
 * The new-user red packet of the authorization overlay and its money; OK opens the task center.
 */
public class RedPacketDialog extends Dialog {

    public RedPacketDialog(Context context) {
        super(context, R.style.common_dialog);
        setContentView(R.layout.main_dialog_common);
        ((TextView) findViewById(R.id.tv_title)).setText("新人红包");
        ((TextView) findViewById(R.id.tv_desc)).setText("");
        ((TextView) findViewById(R.id.btn_ok)).setText("去提现");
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

    public void setMoney(double money) {
        ((TextView) findViewById(R.id.tv_desc)).setText(DoubleFormat.tranDoubleToString(money) + "元");
    }
}
