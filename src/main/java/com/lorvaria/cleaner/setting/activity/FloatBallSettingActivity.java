/*
 * Shows and stores the two floating-ball switches: whether the ball is on, and whether it shows
 * only on the home screen. onCreate binds the views first, then initData copies the stored values
 * into the switches. On a click, onClick reads the switch's current state. Turning a switch off
 * saves false at once. Turning it on opens a permission dialog, and the value is saved only from
 * onGrantSuccess; a failed or cancelled request unchecks the switch through SwitchGrantListener.
 */
package com.lorvaria.cleaner.setting.activity;

import android.os.Bundle;
import android.view.View;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.base.activity.BaseActivity;
import com.lorvaria.cleaner.dialog.BaseRequestPermissionDialog;
import com.lorvaria.cleaner.dialog.DialogUtils;
import com.lorvaria.cleaner.setting.view.SettingItemSwitchView;
import com.lorvaria.cleaner.utils.LogUtils;
import com.lorvaria.cleaner.utils.SettingsUtils;
import com.lorvaria.cleaner.view.CommonActionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 悬浮球设置
 */
public class FloatBallSettingActivity extends BaseActivity implements View.OnClickListener {

    private CommonActionBar mActionBar;

    /**
     * Switch for the floating ball itself; saving it as on needs the float-window permission.
     */
    private SettingItemSwitchView mOpenFloatBall;
    /**
     * Switch for showing the ball only on the home screen; saving it as on needs the app-usage
     * permission.
     */
    private SettingItemSwitchView mOnlyHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_ball_setting);

        // initView must come first: initData calls setChecked on the fields that initView assigns,
        // which are still null before it runs.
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

        mOpenFloatBall = (SettingItemSwitchView) findViewById(R.id.rly_open_float_ball);
        mOnlyHome = (SettingItemSwitchView) findViewById(R.id.rly_only_home);

        mOpenFloatBall.setOnClickListener(this);
        mOnlyHome.setOnClickListener(this);
    }

    private void initActionBar() {
        mActionBar = (CommonActionBar) findViewById(R.id.action_bar);
        mActionBar.setTitle("悬浮窗");
        // The back button is routed to this activity's onClick and handled by its back_button
        // case.
        mActionBar.setBackButtonOnClickListener(this);
    }

    private void initData() {
        LogUtils.Logger("floatsetting", "isOpen = " + SettingsUtils.isOpenFloatBall(getApplicationContext()));
        // The switches reflect the stored values every time the screen is created, so a change
        // made elsewhere shows up on the next open.
        mOpenFloatBall.setChecked(SettingsUtils.isOpenFloatBall(getApplicationContext()));
        mOnlyHome.setChecked(SettingsUtils.isFloatOnlyHome(getApplicationContext()));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_open_float_ball:
                // The switch's state is read as the user's new choice, so checked here means the
                // user is turning the floating ball on.
                if (mOpenFloatBall.isChecked()) {
                    // Nothing is saved until the grant arrives; on failure or cancel the listener
                    // unchecks the switch, and the stored value stays as it was.
                    DialogUtils.showRequestFloatWindowPermissionDialog(getSupportFragmentManager(),
                            new SwitchGrantListener(mOpenFloatBall) {
                                @Override
                                public void onGrantSuccess() {
                                    SettingsUtils.setKeyOpenFloatBall(getApplicationContext(), true);
                                }
                            });
                } else {
                    // Turning off needs no permission, so false is stored right away.
                    SettingsUtils.setKeyOpenFloatBall(getApplicationContext(), false);
                }
                break;
            case R.id.rly_only_home:
                if (mOnlyHome.isChecked()) {
                    // Same pattern as above, but the dialog asks for app-usage access.
                    DialogUtils.showRequestAppUsagePermissionDialog(getSupportFragmentManager(),
                            new SwitchGrantListener(mOnlyHome) {
                                @Override
                                public void onGrantSuccess() {
                                    SettingsUtils.setFloatOnlyHome(getApplicationContext(), true);
                                }
                            });
                } else {
                    SettingsUtils.setFloatOnlyHome(getApplicationContext(), false);
                }
                break;
            case R.id.back_button:
                finish();
                break;
            default:
                break;
        }
        // Every click is reported to the analytics helper after it is handled, including the back
        // button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Turns its switch back off when the permission is not granted.
     */
    private abstract static class SwitchGrantListener implements BaseRequestPermissionDialog.RequestResultListener {

        /**
         * The switch that is reset to unchecked when the permission request does not succeed.
         */
        private final SettingItemSwitchView mSwitchView;

        SwitchGrantListener(SettingItemSwitchView switchView) {
            mSwitchView = switchView;
        }

        @Override
        public void onGrantFail() {
            mSwitchView.setChecked(false);
        }

        @Override
        public void onUserCancel() {
            mSwitchView.setChecked(false);
        }
    }

}
