package com.obraren.vipgift.main.red;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obraren.vipgift.base.utils.DoubleFormat;
import com.obraren.vipgift.business.bean.RebateRedpacksBean;
import com.obraren.vipgift.business.consts.UrlConsts;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.main.R;


/**
 * The daily surprise red packet and its value; OK opens the red packet list.
 */
public class SurpriseRedDailyDialog extends Dialog {

    public SurpriseRedDailyDialog(Context context, RebateRedpacksBean redpack, int redpackTabId) {
        super(context, R.style.common_dialog);
        setContentView(R.layout.main_dialog_common);
        ((TextView) findViewById(R.id.tv_title)).setText("今日惊喜红包");
        ((TextView) findViewById(R.id.tv_desc)).setText(DoubleFormat.tranDoubleToString(redpack.getReceivedValue()) + "元");
        ((TextView) findViewById(R.id.btn_ok)).setText("去使用");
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
                NavigationUtils.navigation(UrlConsts.getOrderRedpacketList(), getContext());
            }
        });
    }
}
