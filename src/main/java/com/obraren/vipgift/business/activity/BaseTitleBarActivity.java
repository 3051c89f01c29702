package com.obraren.vipgift.business.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obraren.vipgift.business.R;

/**
 * A page with a title bar above its layout. With titleBarOptions null the layout brings its own
 * title bar; its tv_title then shows the "title" extra.
 */
public abstract class BaseTitleBarActivity extends BaseLoadingActivity {

    protected abstract int layoutResID();

    protected abstract void initView();

    @Nullable
    protected abstract TitleBarOptions titleBarOptions();

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarOptions options = titleBarOptions();
        if (options == null) {
            setContentView(layoutResID());
        } else {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            View titleBar = LayoutInflater.from(this).inflate(R.layout.business_title_bar, root, false);
            ((TextView) titleBar.findViewById(R.id.tv_title)).setText(options.getTitle());
            titleBar.findViewById(R.id.iv_back).setOnClickListener(v -> finish());
            root.addView(titleBar);
            root.addView(LayoutInflater.from(this).inflate(layoutResID(), root, false),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(root);
        }
        initView();
        String title = getIntent().getStringExtra("title");
        TextView titleView = findViewById(R.id.tv_title);
        if (options == null && titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }
}
