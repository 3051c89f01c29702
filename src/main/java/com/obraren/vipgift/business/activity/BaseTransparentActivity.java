package com.obraren.vipgift.business.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * A page drawn under a transparent status bar that sets its layout and then its views.
 */
public abstract class BaseTransparentActivity extends BaseLoadingActivity {

    protected abstract int layoutResID();

    protected abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResID());
        initView();
    }
}
