/*
 * Shows the float-ball prompt as a DialogFragment: it inflates open_floatball_dialog over a
 * transparent window and sets its own message. The positive button opens the float-ball settings
 * through the host activity and dismisses. Unlike the permission-request dialogs, its buttons
 * never check a grant or call the listener. Only a back-press or outside-touch cancel reaches
 * onUserCancel, through the base class.
 */
package com.lorvaria.cleaner.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.utils.NavigationUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OpenFloatWindowDialog extends BaseRequestPermissionDialog implements View.OnClickListener {

    private TextView mTvContent;

    private TextView mBtPositive;

    private TextView mBtNegative;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // In dialog mode getDialog() already exists when onCreateView runs, and clearing its
        // window background removes the default backing behind the inflated layout.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.open_floatball_dialog, container, false);
        return view;
    }

    /**
     * super must run first so the base class still reports the view to analytics.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        mTvContent.setText("打开悬浮球，以便让我们对你的手机推荐更实时有效的优化建议");
        mBtPositive = (TextView) view.findViewById(R.id.bt_positive);
        mBtNegative = (TextView) view.findViewById(R.id.bt_negative);
        mBtPositive.setOnClickListener(this);
        mBtNegative.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void handleNegativeClick() {
        // 取消不做任何操作
        dismiss();
    }

    /**
     * getActivity() supplies the context for navigation, and dismiss() follows at once, so
     * onActivityResult here only forwards to super.
     */
    private void handlePositiveClick() {
        NavigationUtils.gotoFloatBallSetting(getActivity());
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
