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
 * Several surprise red packets: how many and their total; OK opens the red packet list.
 */
public class SurpriseRedListDialog extends Dialog {

    public SurpriseRedListDialog(Context context, List<RebateRedpacksBean> redpacks, int redpackTabId) {
        super(context, R.style.common_dialog);
        setContentView(R.layout.main_dialog_common);
        double total = 0;
        for (RebateRedpacksBean bean : redpacks) {
            total += bean.getReceivedValue();
        }
        ((TextView) findViewById(R.id.tv_title)).setText("惊喜红包");
        ((TextView) findViewById(R.id.tv_desc)).setText(redpacks.size() + "个红包，共" + DoubleFormat.tranDoubleToString(total) + "元");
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
