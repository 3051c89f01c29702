package com.obraren.vipgift.main.main.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obraren.vipgift.business.bean.JumpConfigs;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.main.R;

/**
 * A user-value pop-up: the jump config's picture; a tap opens its action.
 */
public class UserUVValueDialog extends Dialog {

    public UserUVValueDialog(Context context, final JumpConfigs.JumpConfig config) {
        super(context, R.style.common_dialog);
        setContentView(R.layout.main_dialog_uv_value);
        ImageView imageView = findViewById(R.id.iv_img);
        Glide.with(context).load(config.img).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                NavigationUtils.navigation(config.action, getContext());
            }
        });
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
