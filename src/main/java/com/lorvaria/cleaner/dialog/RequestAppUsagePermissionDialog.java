/*
 * Asks for usage-access permission. The positive button opens the system usage-access settings, or
 * the app details page if that fails, and the dialog waits. On return, onStop, onActivityResult
 * and onResume together confirm a settings round trip. The permission is then checked, the
 * listener gets onGrantSuccess or onGrantFail, and the dialog dismisses. The close icon reports
 * onUserCancel and dismisses.
 */
package com.lorvaria.cleaner.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.utils.FloatWindowSettingUtils;
import com.lorvaria.cleaner.utils.FloatWindowPermissionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RequestAppUsagePermissionDialog extends BaseRequestPermissionDialog implements View.OnClickListener {
    private TextView mTvContent;

    private TextView mBtPositive;

    private ImageView mBtNegative;

    /**
     * Set when the settings activity returns any result, whatever its codes.
     */
    private boolean mActivityResult = false;

    /**
     * True after the fragment stops, as happens when the settings page covers it.
     */
    private boolean mStop = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.request_permission_dialog, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        mTvContent.setText("开启仅桌面显示需要授予清理大师应用使用情况权限");
        mBtPositive = (TextView) view.findViewById(R.id.bt_positive);
        mBtNegative = (ImageView) view.findViewById(R.id.bt_negative);
        mBtPositive.setOnClickListener(this);
        mBtNegative.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trace: a positive tap opens settings and onStop sets mStop. On return, onActivityResult
        // sets mActivityResult before onResume runs, so both are true and the grant is checked.
        if (mStop && mActivityResult) {  // 从设置页返回后检查授权结果
            boolean success = FloatWindowPermissionUtils.checkUsagePermission(getContext());
            if (success) {
                if (mListener != null) {
                    mListener.onGrantSuccess();
                }
            } else {
                if (mListener != null) {
                    mListener.onGrantFail();
                }
            }
            dismiss();
        } else {
            // A stop without a settings result, such as a trip to the home screen and back, is
            // dropped here, so only a stop after this resume can count.
            mStop = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mStop = true;
    }

    /**
     * Reports the cancel itself because dismiss() does not pass through the base onCancel.
     */
    private void handleNegativeClick() {
        if (mListener != null) {
            mListener.onUserCancel();
        }
        dismiss();
    }

    private void handlePositiveClick() {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        try {
            // Request code 0 is not inspected, and any result marks the round trip.
            startActivityForResult(intent, 0);
            FloatWindowSettingUtils.showSettingTipsPage(getActivity());
        } catch (Exception e) {
            // If the usage-access screen cannot start, the app details page is tried. If that also
            // throws, nothing opens and the dialog stays shown.
            e.printStackTrace();
            try {
                intent = FloatWindowSettingUtils.getAppDetailSettingIntent(getActivity());
                startActivityForResult(intent, 0);
                FloatWindowSettingUtils.showSettingTipsPage(getActivity());
            } catch (Exception e1) {

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mActivityResult = true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_positive:
                handlePositiveClick();
                break;

            case R.id.bt_negative:
                handleNegativeClick();
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
