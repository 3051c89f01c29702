/*
 * Starts AppManager's uninstall of the chosen apps as soon as it is created, and closes at once if
 * that returns false. On a later resume it lets AppManager handle the outcome and then closes.
 */
package com.lorvaria.cleaner.appmanager;

import android.os.Bundle;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.base.activity.BaseActivity;

public class UninstallListenerProxyActivity extends BaseActivity {

    private boolean mFirstResume = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uninstall_listener_proxy);

        if (!AppManager.getInstance(getApplicationContext()).unInstallChoosedApps()) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume always follows onCreate, so only a later resume means the user has come
        // back.
        if (mFirstResume) {
            mFirstResume = false;
            return;
        }
        AppManager.getInstance(getApplicationContext()).handleUninstallAppWithoutRoot();
        finish();
    }
}
