/*
 * Main settings hub. Each row either opens a settings screen, sends a feedback mail, opens the
 * policy or user agreement in a viewer, or runs an update check. The WeChat-clean row is shown
 * only in debug builds, and the exit button is hidden. The activity registers with EventBus
 * between onCreate and onDestroy so that a PositionEvent can close it. checkUpdate sends a network
 * request, turns the response into optional update data, and shows either a toast or the upgrade
 * dialog on the UI thread.
 */
package com.lorvaria.cleaner.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.base.activity.BaseActivity;
import com.lorvaria.cleaner.global.CleanerConfig;
import com.lorvaria.cleaner.main.event.PositionEvent;
import com.lorvaria.cleaner.utils.AppIconUtils;
import com.lorvaria.cleaner.utils.NavigationUtils;
import com.veltatro.test.DebugConfig;
import com.lorvaria.cleaner.view.CommonActionBar;
import com.obraren.vipgift.main.main.model.MainTabModel;
import com.obraren.vipgift.main.upgrade.ApkUpgradeDialog;
import com.obraren.vipgift.main.upgrade.data.ApkUpdateData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private CommonActionBar mActionBar;

    private View mJunkCleanView;
    private View mPhoneBoostView;
    private View mNotificationView;
    private View mLockScreenView;
    private View mUserFeedbackView;
    private View mFloatWindowView;
    private View mCheckUpdateView; // 版本更新

    private View mWechatCleanView;
    private TextView tvUpdate;
    private String newApkFilePath;

    private boolean isDownloading = false;

    private View mPrivacyPolicyView;
    private View mUserProtocalView;
    private Button mBtnExit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaner_main_setting);

        initView();

        // Registered after the views exist, and unregistered in onDestroy so the bus stops holding
        // and calling a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A result page asked the home to show another tab: the settings screen closes so the home shows.
     */
    @Subscribe
    public void onPositionEvent(PositionEvent event) {
        finish();
    }

    private void initView() {
        initActionBar();

        mJunkCleanView = findViewById(R.id.rly_junk_clean);
        mPhoneBoostView = findViewById(R.id.rly_phone_boost);
        mNotificationView = findViewById(R.id.rly_notification_remind);
        mLockScreenView = findViewById(R.id.rly_lock_screen);
        mUserFeedbackView = findViewById(R.id.rly_user_feedback);
        mFloatWindowView = findViewById(R.id.rly_float_window);
        mCheckUpdateView = findViewById(R.id.rly_check_update);

        mWechatCleanView = findViewById(R.id.rly_wechat_clean);
        mPrivacyPolicyView = findViewById(R.id.rly_privacy_policy);
        mUserProtocalView = findViewById(R.id.rly_user_protocal);

        // The WeChat-clean entry appears only in debug builds.
        if (DebugConfig.isDebug()) {
            mWechatCleanView.setVisibility(View.VISIBLE);
        } else {
            mWechatCleanView.setVisibility(View.GONE);
        }

        mBtnExit = findViewById(R.id.btn_exit);
        tvUpdate = findViewById(R.id.tv_update);

        // The exit button is hidden, but its listener stays set, and its click would finish the
        // activity like the back button.
        mBtnExit.setVisibility(View.GONE);

        mJunkCleanView.setOnClickListener(this);
        mPhoneBoostView.setOnClickListener(this);
        mNotificationView.setOnClickListener(this);
        mLockScreenView.setOnClickListener(this);
        mUserFeedbackView.setOnClickListener(this);
        mFloatWindowView.setOnClickListener(this);
        mCheckUpdateView.setOnClickListener(this);
        mWechatCleanView.setOnClickListener(this);
        mPrivacyPolicyView.setOnClickListener(this);
        mUserProtocalView.setOnClickListener(this);
        mBtnExit.setOnClickListener(this);

    }

    private void initActionBar() {
        mActionBar = (CommonActionBar) findViewById(R.id.action_bar);
        mActionBar.setTitle("设置");
        mActionBar.setBackButtonOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_junk_clean:
                startActivity(new Intent(this, JunkCleanSettingActivity.class));
                break;
            case R.id.rly_phone_boost:
                startActivity(new Intent(this, PhoneBoostSettingActivity.class));
                break;
            case R.id.rly_notification_remind:
                startActivity(new Intent(this, NotificationRemindSettingActivity.class));
                break;
            case R.id.rly_lock_screen:
                // The lock-screen row opens CleanerSettingActivity.
                startActivity(new Intent(this, CleanerSettingActivity.class));
                break;
            case R.id.rly_user_feedback:
                NavigationUtils.sendMailByIntent(this, "意见反馈");
                break;
            case R.id.rly_float_window:
                NavigationUtils.gotoFloatBallSetting(this);
                break;
            case R.id.rly_check_update:
                checkUpdate();
                break;
            case R.id.rly_wechat_clean:
                NavigationUtils.gotoWechatClean(this);
                break;
            case R.id.rly_privacy_policy:
                // The policy link goes through AppIconUtils.startActivitySafely, not a plain
                // startActivity call.
                AppIconUtils.startActivitySafely(this, new Intent(Intent.ACTION_VIEW, Uri.parse(CleanerConfig.URL_PRIVATE_POLICY)));
                break;
            case R.id.rly_user_protocal:
                AppIconUtils.startActivitySafely(this, new Intent(Intent.ACTION_VIEW, Uri.parse(CleanerConfig.URL_USER_PROTOCOL)));
                break;
            case R.id.back_button:
            // Both ids fall through to the same finish call.
            case R.id.btn_exit:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Asks the app's upgrade check: "已经是最新版" while this build is the newest, else the upgrade
     * dialog with the newer build.
     */
    private void checkUpdate() {
        try {
            // The second argument handles the response. The null third argument means no separate
            // error callback is given here.
            MainTabModel.getInstance(this).getApkFromNet(this, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // optInt returns 0 when opStatus is missing, so both a missing status and a
                    // status of 0 are treated as no update. Any other status parses the updateData
                    // JSON string into ApkUpdateData.
                    final ApkUpdateData data = response.optInt("opStatus") == 0 ? null
                            : JSON.parseObject(response.optString("updateData"), ApkUpdateData.class);
                    // The toast and dialog are created through runOnUiThread, which runs them on
                    // the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the screen is already closing when the response arrives, no toast
                            // or dialog is shown.
                            if (isFinishing()) {
                                return;
                            }
                            if (data == null) {
                                Toast.makeText(SettingActivity.this, "已经是最新版", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            ApkUpgradeDialog dialog = new ApkUpgradeDialog(SettingActivity.this);
                            dialog.setData(data);
                            dialog.show();
                        }
                    });
                }
            }, null);
        } catch (Exception e) {
            // Exceptions thrown while starting the request are only printed; the user sees no
            // message.
            e.printStackTrace();
        }
    }

}
