package com.obraren.vipgift.main.red;

import android.content.Context;

import com.obraren.vipgift.base.utils.DoubleFormat;
import com.obraren.vipgift.business.bean.RebateRedpacksBean;
import com.obraren.vipgift.business.consts.UrlConsts;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.main.view.CommonTipDialog;

import java.util.List;


/**
 * Several surprise red packets: how many and their total; OK opens the red packet list.
 */
public class SurpriseRedListDialog extends CommonTipDialog {

    public SurpriseRedListDialog(Context context, List<RebateRedpacksBean> redpacks, int redpackTabId) {
        super(context, "惊喜红包", redpacks.size() + "个红包，共"
                + DoubleFormat.tranDoubleToString(RedpacketDialog.total(redpacks)) + "元", "去使用");
    }

    @Override
    protected void onOk() {
        NavigationUtils.navigation(UrlConsts.getOrderRedpacketList(), getContext());
    }
}
