package com.obraren.vipgift.main.main.view;

import android.content.Context;

import com.obraren.vipgift.base.utils.DoubleFormat;
import com.obraren.vipgift.business.consts.UrlConsts;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.main.view.CommonTipDialog;


/**
 * The new-user red packet of the authorization overlay and its money; OK opens the task center.
 */
public class RedPacketDialog extends CommonTipDialog {

    public RedPacketDialog(Context context) {
        super(context, "新人红包", "", "去提现");
    }

    public void setMoney(double money) {
        setDesc(DoubleFormat.tranDoubleToString(money) + "元");
    }

    @Override
    protected void onOk() {
        NavigationUtils.navigation(UrlConsts.getTaskCenterUrl(), getContext());
    }
}
