package com.lorvaria.cleaner.base.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base class of the cleaner's screens. mIsDestroy tells subclasses that onDestroy has run.
 */
public class BaseActivity extends AppCompatActivity {

    protected boolean mIsDestroy;

    @Override
    protected void onDestroy() {
        mIsDestroy = true;
        super.onDestroy();
    }
}
