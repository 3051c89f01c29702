package com.veltatro.base.activity;

/**
 * Base of the locker's activities: onActivityResumed runs after every onResume.
 */
public abstract class BaseActivity extends BaseAppActivity {

    @Override
    protected void onResume() {
        super.onResume();
        onActivityResumed();
    }

    protected void onActivityResumed() {
    }
}
