/*
 * Offers to turn on power boost, with an animated status view that follows a checkbox, plus later
 * and boost buttons. Button listeners can be registered before or after onCreate; they are kept in
 * fields and bound once the views exist. Callers read the checkbox through getOpenCheck, which
 * returns null until the dialog has been created, so its state should be read after show.
 */
package com.lorvaria.cleaner.boost.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.base.dialog.BaseDialog;
import com.lorvaria.cleaner.boost.view.BoostPowerStatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BoostPowerDialog extends BaseDialog {
    private TextView laterButton;
    private TextView boostButton;
    private View.OnClickListener laterListener;
    private View.OnClickListener boostListener;

    private BoostPowerStatusView powerStatusView;
    private CheckBox openCheck;
    private boolean enabled;

    public BoostPowerDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boost_power_boost_dialog);

        enabled = true;

        initViews();

        setupWindow();
    }

    private void initViews() {
        powerStatusView = (BoostPowerStatusView)findViewById(R.id.power_boost_status);
        // The animation starts as soon as the view is found, before any checkbox change.
        powerStatusView.startAnimation();
        openCheck = (CheckBox)findViewById(R.id.open_check);
        openCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This early return still calls the tracking helper, so the analytics event fires
                // on every change.
                if(powerStatusView == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    return;
                }
                // Each toggle passes the new state to the view, swaps its background and logo
                // between the enable and disable drawables, and then restarts the animation.
                powerStatusView.setEnable(isChecked);
                if(isChecked) {
                    powerStatusView.setBackgroundResource(R.drawable.boost_power_boost_dialog_status_enable_bg);
                    powerStatusView.setImageResource(R.drawable.boost_power_boost_dialog_status_enable_logo);
                } else {
                    powerStatusView.setBackgroundResource(R.drawable.boost_power_boost_dialog_status_disable_bg);
                    powerStatusView.setImageResource(R.drawable.boost_power_boost_dialog_status_disable_logo);
                }
                powerStatusView.startAnimation();

                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        laterButton = (TextView)findViewById(R.id.button_later);
        // Binds a listener registered before onCreate; when none was registered, the value is null
        // until setLaterOnClickListener is called.
        laterButton.setOnClickListener(laterListener);
        boostButton = (TextView)findViewById(R.id.button_boost);
        boostButton.setOnClickListener(boostListener);
    }

    public void setLaterOnClickListener(View.OnClickListener laterListener) {
        this.laterListener = laterListener;
        if(laterButton != null) {
            laterButton.setOnClickListener(this.laterListener);
        }
    }

    public void setBoostOnClickListener(View.OnClickListener boostListener) {
        this.boostListener = boostListener;
        if(boostButton != null) {
            boostButton.setOnClickListener(this.boostListener);
        }
    }

    public CheckBox getOpenCheck() {
        return openCheck;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
