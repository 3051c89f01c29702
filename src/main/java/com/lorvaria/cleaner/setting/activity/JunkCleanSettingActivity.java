/*
 * Lets the user turn three junk-clean options on and off: scanning memory junk, offering to clean
 * APK files, and offering to clean residual files. onCreate binds the views, then initData loads
 * each stored value into its switch. Each click writes the switch's current checked state back
 * through SettingsUtils, with no confirmation or permission step, and the back button closes the
 * screen.
 */
package com.lorvaria.cleaner.setting.activity;

import android.os.Bundle;
import android.view.View;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.base.activity.BaseActivity;
import com.lorvaria.cleaner.setting.view.SettingItemSwitchView;
import com.lorvaria.cleaner.utils.SettingsUtils;
import com.lorvaria.cleaner.view.CommonActionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class JunkCleanSettingActivity extends BaseActivity implements View.OnClickListener {

    private CommonActionBar mActionBar;

    private SettingItemSwitchView mScanMemoryJunkView;
    private SettingItemSwitchView mCleanAppView;
    private SettingItemSwitchView mCleanResidual;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_clean_setting);

        // Order matters: initData calls setChecked on the views that initView looks up.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        initActionBar();

        mScanMemoryJunkView = (SettingItemSwitchView) findViewById(R.id.rly_scan_memory_junk);
        mCleanAppView = (SettingItemSwitchView) findViewById(R.id.rly_clean_apk);
        mCleanResidual = (SettingItemSwitchView) findViewById(R.id.rly_clean_residual);

        mScanMemoryJunkView.setOnClickListener(this);
        mCleanAppView.setOnClickListener(this);
        mCleanResidual.setOnClickListener(this);
    }

    private void initActionBar() {
        mActionBar = (CommonActionBar) findViewById(R.id.action_bar);
        mActionBar.setTitle("垃圾清理");
        mActionBar.setBackButtonOnClickListener(this);
    }

    private void initData() {
        // Each switch is paired with one stored setting; the same pairs are written back in
        // onClick.
        mScanMemoryJunkView.setChecked(SettingsUtils.isScanJunk(getApplicationContext()));
        mCleanAppView.setChecked(SettingsUtils.isShowCleanApkDialog(getApplicationContext()));
        mCleanResidual.setChecked(SettingsUtils.isShowCleanResidualFilesDialog(getApplicationContext()));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_scan_memory_junk:
                // The switch has already changed when this runs, so its checked state is stored as
                // is. For example, a switch that was on and is tapped stores false.
                SettingsUtils.setScanJunk(getApplicationContext(), mScanMemoryJunkView.isChecked());
                break;
            case R.id.rly_clean_apk:
                SettingsUtils.setShowCleanApkDialog(getApplicationContext(), mCleanAppView.isChecked());
                break;
            case R.id.rly_clean_residual:
                SettingsUtils.setShowCleanResidualFilesDialog(getApplicationContext(), mCleanResidual.isChecked());
                break;
            // The action bar's back button shares this listener.
            case R.id.back_button:
                finish();
                break;
            default:
                break;
        }
        // Each click is reported to analytics after it is handled, including the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
