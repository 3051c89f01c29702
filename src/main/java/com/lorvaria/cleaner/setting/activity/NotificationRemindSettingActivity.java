/*
 * Edits the notification-reminder settings. Six switch rows are bound in initView, and initData
 * loads them from SettingsUtils. Two reminder switches each gate a dependent row: memory reminder
 * enables the high-memory threshold row, and junk-clean reminder enables the frequency row. The
 * threshold and frequency rows open dialogs, and each dialog's listener calls setRamOver or
 * setJunkCleanFrequency to re-read the stored value and refresh the row's text. The new-home row
 * appears only in debug builds.
 */
package com.lorvaria.cleaner.setting.activity;

import android.os.Bundle;
import android.view.View;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.base.activity.BaseActivity;
import com.lorvaria.cleaner.setting.EventTracker;
import com.lorvaria.cleaner.setting.dialog.JunkCleanFrequencyDialog;
import com.lorvaria.cleaner.setting.dialog.MemoryUseDialog;
import com.lorvaria.cleaner.setting.view.SettingItemSwitchView;
import com.veltatro.test.DebugConfig;
import com.lorvaria.cleaner.utils.SettingsUtils;
import com.lorvaria.cleaner.view.CommonActionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 通知提醒
 */
public class NotificationRemindSettingActivity extends BaseActivity implements View.OnClickListener {

    private CommonActionBar mActionBar;

    private SettingItemSwitchView mRemainNotificationBarView;
    private SettingItemSwitchView mMemoryRemindView;
    private SettingItemSwitchView mMemoryHighRemindView;
    private SettingItemSwitchView mJunkCleanRemind;
    /**
     * Despite being a switch view, this row is used to open the frequency dialog and show the day
     * count.
     */
    private SettingItemSwitchView mJunkCleanFrequence;
    private SettingItemSwitchView mNewHomeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);

        // initData needs the views that initView assigns, so the two calls must stay in this
        // order.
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

        mRemainNotificationBarView = (SettingItemSwitchView) findViewById(R.id.rly_remain_notification_bar);
        mMemoryRemindView = (SettingItemSwitchView) findViewById(R.id.rly_memory_remind);
        mMemoryHighRemindView = (SettingItemSwitchView) findViewById(R.id.rly_memory_high_remind);
        mJunkCleanRemind = (SettingItemSwitchView) findViewById(R.id.rly_junk_clean_remind);
        mJunkCleanFrequence = (SettingItemSwitchView) findViewById(R.id.rly_junk_clean_frequence);
        mNewHomeView = findViewById(R.id.rly_new_home);

        // The new-home option is shown only in debug builds. In release builds it is gone, but its
        // click handling still exists.
        if (DebugConfig.isDebug()) {
            mNewHomeView.setVisibility(View.VISIBLE);
        } else {
            mNewHomeView.setVisibility(View.GONE);
        }

        mRemainNotificationBarView.setOnClickListener(this);
        mMemoryRemindView.setOnClickListener(this);
        mMemoryHighRemindView.setOnClickListener(this);
        mJunkCleanRemind.setOnClickListener(this);
        mJunkCleanFrequence.setOnClickListener(this);
        mNewHomeView.setOnClickListener(this);
    }

    private void initActionBar() {
        mActionBar = (CommonActionBar) findViewById(R.id.action_bar);
        mActionBar.setTitle("通知提醒");
        mActionBar.setBackButtonOnClickListener(this);
    }

    private void initData() {
        mRemainNotificationBarView.setChecked(SettingsUtils.isRemainNotificationBar(getApplicationContext()));

        boolean isMemoryReminder = SettingsUtils.isShowMemoryReminder(getApplicationContext());
        mMemoryRemindView.setChecked(isMemoryReminder);
        // The threshold row can be used only while the memory reminder is on; onClick keeps this
        // in sync when the reminder switch changes.
        mMemoryHighRemindView.setEnabled(isMemoryReminder);

        boolean isJunkCleanReminder = SettingsUtils.isShowJunkCleanReminder(getApplicationContext());
        mJunkCleanRemind.setChecked(isJunkCleanReminder);
        // The frequency row follows the junk-clean reminder switch in the same way.
        mJunkCleanFrequence.setEnabled(isJunkCleanReminder);

        boolean isUseNewHome = SettingsUtils.getUseNewHome(getApplicationContext());
        mNewHomeView.setChecked(isUseNewHome);

        // These fill the two rows' text and also send their tracking events, so both events fire
        // each time the screen is created.
        setRamOver();
        setJunkCleanFrequency();
    }

    /**
     * Shows the stored memory threshold as a whole percent and reports it to EventTracker. Also
     * called from the memory dialog's listener.
     */
    private void setRamOver() {
        // The stored value is a fraction; multiplying by 100 and casting drops any decimals, so
        // 0.8 becomes 80 and 0.855 becomes 85.
        int percent = (int) (SettingsUtils.getRamOverSize(getApplicationContext()) * 100);
        String content = String.format(getResources().getString(R.string.setting_clean_memory_size), percent);
        mMemoryHighRemindView.setContent(content);

        EventTracker.trackEvent(getResources().getString(R.string.main_activity_side_setting_memory_reminder_over), "开启",
                content);
    }

    /**
     * Shows the stored junk-clean interval in days and reports it to EventTracker. Also called
     * from the frequency dialog's listener.
     */
    private void setJunkCleanFrequency() {
        int days = SettingsUtils.getJunkCleanFrequency(getApplicationContext());
        String daysStr = "";
        // Only counts above 1 use the formatted plural string, so 3 gives the "days" text with 3.
        // A count of 1, 0 or anything negative gets the fixed single-day string.
        if (days > 1) {
            daysStr = String.format(getResources().getString(R.string.setting_junk_clean_frequency_days), days);
        } else {
            daysStr = getResources().getString(R.string.setting_junk_clean_frequency_day);
        }
        mJunkCleanFrequence.setContent(daysStr);

        EventTracker.trackEvent(getResources().getString(R.string.main_activity_side_setting_junk_clean_frequency), "开启",
                daysStr);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_remain_notification_bar:
                SettingsUtils.setRemainNotificationBar(getApplicationContext(), mRemainNotificationBarView.isChecked());
                break;
            case R.id.rly_memory_remind:
                SettingsUtils.setShowMemoryReminder(getApplicationContext(), mMemoryRemindView.isChecked());
                // Enabling the threshold row right after saving keeps it matched to the reminder
                // switch.
                mMemoryHighRemindView.setEnabled(mMemoryRemindView.isChecked());
                break;
            case R.id.rly_memory_high_remind:
                MemoryUseDialog memoryUseDialog = new MemoryUseDialog(this);
                // The dialog calls this listener back, and setRamOver then re-reads the stored
                // threshold, so the row shows what the dialog saved.
                memoryUseDialog.setUpdateRamOverListener(new MemoryUseDialog.UpdateRamOverListener() {
                    @Override
                    public void updateRamOver() {
                        setRamOver();
                    }
                });
                memoryUseDialog.show();
                break;
            case R.id.rly_junk_clean_remind:
                SettingsUtils.setShowJunkCleanReminder(getApplicationContext(), mJunkCleanRemind.isChecked());
                // Keeps the frequency row enabled only while the junk-clean reminder is on.
                mJunkCleanFrequence.setEnabled(mJunkCleanRemind.isChecked());
                break;
            case R.id.rly_junk_clean_frequence:
                JunkCleanFrequencyDialog frequencyDialog = new JunkCleanFrequencyDialog(this);
                // After the dialog calls back, setJunkCleanFrequency re-reads the stored day count
                // and refreshes the row.
                frequencyDialog.setUpdateFrequencyListener(new JunkCleanFrequencyDialog.UpdateFrequencyListener() {
                    @Override
                    public void updateFrequency() {
                        setJunkCleanFrequency();
                    }
                });
                frequencyDialog.show();
                break;
            case R.id.rly_new_home:
                SettingsUtils.setUseNewHome(getApplicationContext(), mNewHomeView.isChecked());
                break;
            case R.id.back_button:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void restartApp() {

    }

}
