package com.lorvaria.cleaner.setting.activity;

import android.os.Bundle;
import android.view.View;

import com.lorvaria.cleaner.base.activity.BaseActivity;

/**
 * Template of the settings screens: the layout, then initView, initData and initListener; clicks
 * go to onViewClick.
 */
public abstract class SettingsBaseActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void onViewClick(View v);

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }
}
