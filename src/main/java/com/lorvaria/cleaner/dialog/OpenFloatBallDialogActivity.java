/*
 * Shows the float-ball prompt as an activity. It uses open_floatball_dialog with fixed message
 * text. Its two buttons either open the float-ball settings and close, or just close.
 */
package com.lorvaria.cleaner.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.utils.NavigationUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OpenFloatBallDialogActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mTvContent;

    private TextView mBtPositive;

    private TextView mBtNegative;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_floatball_dialog);
        initView();
    }

    /**
     * Views are looked up after setContentView in onCreate, and the message text set here replaces
     * whatever the layout holds.
     */
    private void initView() {
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvContent.setText("打开实时监控，我们将提供更有效的优化建议");
        mBtPositive = (TextView) findViewById(R.id.bt_positive);
        mBtNegative = (TextView) findViewById(R.id.bt_negative);
        mBtPositive.setOnClickListener(this);
        mBtNegative.setOnClickListener(this);
    }

    private void handleNegativeClick() {
        // 取消不做任何操作
        finish();
    }

    /**
     * The activity finishes right after the navigation call and does not wait for any result.
     */
    private void handlePositiveClick() {
        //去【开启悬浮球】页面
        NavigationUtils.gotoFloatBallSetting(this);
        finish();
    }

    /**
     * Dispatches on view id, and the click is sent to analytics after the switch for every view,
     * including ids that fall to default.
     */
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
