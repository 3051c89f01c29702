package com.lorvaria.cleaner.boost.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

/**
 * Header of the boost list: the CPU block (status, temperature, check button) above the title of
 * the running apps.
 */
public class BoostHeaderView extends LinearLayout {

    private ImageView cpuStatusImg;
    private TextView cpuTemp;
    private TextView cpuStatusDesc;
    private View cpuLayout;
    private View cpuCheckButton;
    private View runningAppHeader;
    private TextView runningAppTitle;

    public BoostHeaderView(Context context) {
        super(context);
    }

    public BoostHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        cpuStatusImg = (ImageView) findViewById(R.id.cpu_status_img);
        cpuTemp = (TextView) findViewById(R.id.cpu_temp);
        cpuStatusDesc = (TextView) findViewById(R.id.cpu_status_desc);
        cpuLayout = findViewById(R.id.cpu_layout);
        cpuCheckButton = findViewById(R.id.cpu_check_button);
        runningAppHeader = findViewById(R.id.running_app_header);
        runningAppTitle = (TextView) findViewById(R.id.running_app_title);
    }

    public ImageView getCPUStatusImg() {
        return cpuStatusImg;
    }

    public TextView getCPUTemp() {
        return cpuTemp;
    }

    public TextView getCPUStatusDesc() {
        return cpuStatusDesc;
    }

    public View getCPULayout() {
        return cpuLayout;
    }

    public View getCPUCheckButton() {
        return cpuCheckButton;
    }

    public View getRunningAppHeader() {
        return runningAppHeader;
    }

    public TextView getRunningAppTitle() {
        return runningAppTitle;
    }
}
