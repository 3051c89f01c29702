/*
 * Shows the phone-boost settings: a row that asks the launcher to pin a one-tap boost shortcut,
 * and a row that opens the ignore-list screen and shows how many apps are on it. The count comes
 * from the shared AppManager. mUiHandler is registered in onCreate, onResume asks for the
 * installed apps to be loaded, and the resulting messages reach handleLoadDataFinish on the main
 * thread, which copies the list and counts the whitelisted entries. onDestroy unregisters the
 * handler and drops its pending messages.
 */
package com.lorvaria.cleaner.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.AppManager;
import com.lorvaria.cleaner.appmanager.consts.AppManagerConstants;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.base.activity.BaseActivity;
import com.lorvaria.cleaner.setting.view.SettingItemSwitchView;
import com.lorvaria.cleaner.view.CommonActionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 手机加速
 */
public class PhoneBoostSettingActivity extends BaseActivity implements View.OnClickListener {
    private CommonActionBar mActionBar;

    private SettingItemSwitchView mCreateShortCutView;
    private SettingItemSwitchView mAppWhiteListView;

    /**
     * Shared app-list source; it delivers results as messages to mUiHandler.
     */
    private AppManager mAppManager;
    /**
     * Number of apps on the white list, as last shown in the white-list row.
     */
    private int mTaskListNum;

    /** 全部数据 */
    private ArrayList<AppInfoBean> mAllDataList = new ArrayList<AppInfoBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_boost_setting);

        initView();

        mAppManager = AppManager.getInstance(this);
        // mUiHandler is a field initializer, so it already exists when this runs during onCreate.
        mAppManager.addCallBackHandler(mUiHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAppManager != null) {
            // Unregistering stops AppManager from sending messages to a destroyed activity's
            // handler.
            mAppManager.cleanCallBackHandler(mUiHandler);
        }

        if (mUiHandler != null) {
            // Passing null removes every pending message and callback, so a load that finishes
            // late is not handled after destroy.
            mUiHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume refreshes the white-list count after the user returns from the
        // ignore-list screen.
        mAppManager.loadInstallApp();
    }

    private void initView() {
        initActionBar();

        mCreateShortCutView = (SettingItemSwitchView) findViewById(R.id.rly_create_short_cut);
        mAppWhiteListView = (SettingItemSwitchView) findViewById(R.id.rly_app_white_list);

        mAppWhiteListView.setEnabled(true);

        mCreateShortCutView.setOnClickListener(this);
        mAppWhiteListView.setOnClickListener(this);
    }

    private void initActionBar() {
        mActionBar = (CommonActionBar) findViewById(R.id.action_bar);
        mActionBar.setTitle("手机加速");
        mActionBar.setBackButtonOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_create_short_cut:
                Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
                // The target activity is named by a string, so it is not checked when this code is
                // compiled.
                shortcutIntent.setClassName(this, "com.lorvaria.cleaner.shortcut.PhoneBoostShortcutActivity");
                // Asks the launcher to pin a shortcut with the fixed id "phone_boost"; passing
                // null for the callback means no result is sent back.
                ShortcutManagerCompat.requestPinShortcut(this, new ShortcutInfoCompat.Builder(this, "phone_boost")
                        .setShortLabel("一键加速")
                        .setIcon(IconCompat.createWithResource(this, R.mipmap.ic_launcher))
                        .setIntent(shortcutIntent)
                        .build(), null);
                break;
            case R.id.rly_app_white_list:
                // The white-list row's count is refreshed in onResume once this screen returns.
                startActivity(new Intent(this, BlankTaskIgnoreActivity.class));
                break;
            case R.id.back_button:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Bound to the main looper, so handleLoadDataFinish may update views whatever thread
     * AppManager posts from.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // both app list messages carry the loaded list in msg.obj
            switch (msg.what) {
                case AppManagerConstants.MessageWhat.WHAT_LOAD_INSTALLAPPS_FINISH:
                    handleLoadDataFinish(msg);
                    break;
                case AppManagerConstants.MessageWhat.WHAT_APP_WHITELIST_CHANGE:
                    handleLoadDataFinish(msg);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 
     * 处理载入软件列表事件
     * 
     */
    private void handleLoadDataFinish(Message msg) {
        // A message with no list is ignored, and the previous count stays on screen.
        if (msg == null) return;
        if (msg.obj == null) return;

        // mAllDataList is replaced with the new list before counting, so the count is always taken
        // from the latest load.
        addAppInfoBean(msg);

        ArrayList<AppInfoBean> taskShowList = new ArrayList<AppInfoBean>();
        for (int i = 0; i < mAllDataList.size(); i++) {
            AppInfoBean appInfoBean = mAllDataList.get(i);
            if (appInfoBean.isInWhiteList()) {
                // Adding at index size() appends, so the kept apps stay in load order.
                taskShowList.add(taskShowList.size(), appInfoBean);
            }
        }

        // For example, a list of 40 apps with 3 whitelisted shows "3".
        mTaskListNum = taskShowList.size();
        mAppWhiteListView.setContent(String.valueOf(mTaskListNum));
    }

    /**
     * 
     * 添加应用信息Bean
     * 
     */
    private void addAppInfoBean(Message msg) {
        if (mAllDataList != null) {
            // Clearing first makes each load replace the list instead of adding to the previous
            // one.
            mAllDataList.clear();
        }

        // msg.obj must be an ArrayList of AppInfoBean; any other type makes this cast throw
        // ClassCastException.
        ArrayList<AppInfoBean> list = (ArrayList<AppInfoBean>) msg.obj;
        for (AppInfoBean appInfoBean : list) {
            mAllDataList.add(appInfoBean);
        }
    }

}
