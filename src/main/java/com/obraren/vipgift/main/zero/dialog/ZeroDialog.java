package com.obraren.vipgift.main.zero.dialog;

import android.content.Context;

import com.obraren.vipgift.business.consts.UrlConsts;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.main.view.CommonTipDialog;


/**
 * The zero-buy invitation; OK opens the zero-buy home page.
 */
public class ZeroDialog extends CommonTipDialog {

    public ZeroDialog(Context context) {
        super(context, "0元购", "新人专享，0元带回家", "去看看");
    }

    @Override
    protected void onOk() {
        NavigationUtils.navigation(UrlConsts.getZeroFissionHome(0), getContext());
    }
}
