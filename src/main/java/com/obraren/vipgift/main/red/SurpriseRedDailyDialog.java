package com.obraren.vipgift.main.red;

import android.content.Context;

import com.obraren.vipgift.base.utils.DoubleFormat;
import com.obraren.vipgift.business.bean.RebateRedpacksBean;
import com.obraren.vipgift.business.consts.UrlConsts;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.main.view.CommonTipDialog;


/**
 * The daily surprise red packet and its value; OK opens the red packet list.
 */
public class SurpriseRedDailyDialog extends CommonTipDialog {

    public SurpriseRedDailyDialog(Context context, RebateRedpacksBean redpack, int redpackTabId) {
        super(context, "今日惊喜红包", DoubleFormat.tranDoubleToString(redpack.getReceivedValue()) + "元", "去使用");
    }

    @Override
    protected void onOk() {
        NavigationUtils.navigation(UrlConsts.getOrderRedpacketList(), getContext());
    }
}
