package com.obraren.vipgift.main.red;

import android.content.Context;

import com.obraren.vipgift.base.utils.DoubleFormat;
import com.obraren.vipgift.business.bean.RebateRedpacksBean;
import com.obraren.vipgift.business.consts.UrlConsts;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.main.view.CommonTipDialog;

import java.util.List;


/**
 * The rebate red packets the user got, with their total; OK opens the red packet list.
 */
public class RedpacketDialog extends CommonTipDialog {

    public RedpacketDialog(Context context, List<RebateRedpacksBean> redpacks, int redpackTabId) {
        super(context, "恭喜获得返利红包", "共" + DoubleFormat.tranDoubleToString(total(redpacks)) + "元", "去使用");
    }

    /** The red packets' values added up; none is 0. */
    static double total(List<RebateRedpacksBean> redpacks) {
        double total = 0;
        if (redpacks != null) {
            for (RebateRedpacksBean bean : redpacks) {
                total += bean.getReceivedValue();
            }
        }
        return total;
    }

    @Override
    protected void onOk() {
        NavigationUtils.navigation(UrlConsts.getOrderRedpacketList(), getContext());
    }
}
