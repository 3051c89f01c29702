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

import java.util.List;


/**
 * The rebate red packets the user got, with their total; OK opens the red packet list.
 */
public class RedpacketDialog extends Dialog {

    public RedpacketDialog(Context context, List<RebateRedpacksBean> redpacks, int redpackTabId) {
        super(context, R.style.common_dialog);
        setContentView(R.layout.main_dialog_common);
        double total = 0;
        if (redpacks != null) {
            for (RebateRedpacksBean bean : redpacks) {
                total += bean.getReceivedValue();
            }
        }
        ((TextView) findViewById(R.id.tv_title)).setText("恭喜获得返利红包");
        ((TextView) findViewById(R.id.tv_desc)).setText("共" + DoubleFormat.tranDoubleToString(total) + "元");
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
