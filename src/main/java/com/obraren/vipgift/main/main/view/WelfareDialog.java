package com.obraren.vipgift.main.main.view;

import android.content.Context;

import com.obraren.vipgift.business.consts.UrlConsts;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.main.view.CommonTipDialog;


/**
 * The welfare reminder; type 1 is the sign-in welfare, any other the new-user welfare. OK opens the task center.
 */
public class WelfareDialog extends CommonTipDialog {

    public WelfareDialog(Context context) {
        super(context, "福利", "", "去领取");
    }

    public void show(int type) {
        setDesc(type == 1 ? "签到领金币" : "新人福利待领取");
        show();
    }

    @Override
    protected void onOk() {
        NavigationUtils.navigation(UrlConsts.getTaskCenterUrl(), getContext());
    }
}
