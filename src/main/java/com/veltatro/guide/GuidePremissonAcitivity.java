/*
 * Explains the usage-access permission and sends the user to the system settings page for it.
 * onResume checks for the permission each time the screen returns, so coming back from settings
 * with it granted opens the main screen and closes this one.
 */
package com.veltatro.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veltatro.applocker.AppLockMainActivity;
import com.veltatro.base.activity.BaseAppActivity;
import com.veltatro.services.FloatViewService;
import com.veltatro.setting.data.LockDataManager;
import com.veltatro.utils.AppUtils2;
import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Description： 权限引导界面，该界面用于告知用户该app所必须的权限是干嘛用的
 *
 */
public class GuidePremissonAcitivity extends BaseAppActivity {

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applock_request_usage_acess_layout);
        mContext = this;
        initView();
    }

    private void initView() {
        TextView goToSettingBtn = (TextView) findViewById(R.id.applock_request_goto_button);
        goToSettingBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AppUtils2.gotoUsageSetting(mContext);

                // Guarded by a LockDataManager flag that is set right after, so later taps only
                // open the settings page.
                if (!LockDataManager.getInstance(mContext).shownAccessFloatView()) {
                    Intent intent = new Intent(mContext, FloatViewService.class);
                    intent.putExtra("intent_float_view_type", 0);
                    mContext.startService(intent);
                    LockDataManager.getInstance(mContext).setShownAccessFloatView(true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //页面刷新的时候判断是否已经有了该权限，有了则关闭界面继续访问app
        if (AppUtils2.haveRequestPermission(this)) {
            AppLockMainActivity.creatLockStartMain(this);
            finish();
        }
    }
}
