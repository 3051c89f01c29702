package com.obraren.vipgift.main.zero.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obraren.vipgift.business.consts.UrlConsts;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.main.R;


/**
 * The zero-buy invitation; OK opens the zero-buy home page.
 */
public class ZeroDialog extends Dialog {

    public ZeroDialog(Context context) {
        super(context, R.style.common_dialog);
        setContentView(R.layout.main_dialog_common);
        ((TextView) findViewById(R.id.tv_title)).setText("0元购");
        ((TextView) findViewById(R.id.tv_desc)).setText("新人专享，0元带回家");
        ((TextView) findViewById(R.id.btn_ok)).setText("去看看");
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
                NavigationUtils.navigation(UrlConsts.getZeroFissionHome(0), getContext());
            }
        });
    }
}
