package com.obraren.vipgift.main.main.view;

import android.content.Context;

import com.obraren.vipgift.business.consts.UrlConsts;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.main.view.CommonTipDialog;


/**
 * Shown on leaving while signed-in coins wait: OK opens the task center to collect them.
 */
public class SignCoinDialog extends CommonTipDialog {

    public SignCoinDialog(Context context) {
        super(context, "还有金币未领取", "今日签到金币还未领取，确定离开吗？", "去领取");
    }

    @Override
    protected void onOk() {
        NavigationUtils.navigation(UrlConsts.getTaskCenterUrl(), getContext());
    }
}
