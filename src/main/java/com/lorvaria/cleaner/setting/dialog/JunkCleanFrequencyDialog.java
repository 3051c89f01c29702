/*
 * Lets the user pick a junk-clean interval of 1, 3 or 7 days in a titleless, centered dialog.
 * onCreate inflates the layout, wires the three choice images and the confirm button, sizes the
 * window, then highlights the interval saved in SettingsUtils. Choice clicks only change
 * selectedDays and the highlights. The confirm button writes selectedDays back through
 * SettingsUtils, notifies the optional listener and dismisses.
 */
package com.lorvaria.cleaner.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.setting.consts.SettingConsts;
import com.lorvaria.cleaner.utils.ScreenUtils2;
import com.lorvaria.cleaner.utils.SettingsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class JunkCleanFrequencyDialog extends Dialog {

    private ImageView dayButton;
    private ImageView threeDayButton;
    private ImageView sevenDayButton;
    private Button sureButton;

    /**
     * Holds the day count the confirm button will save; it is set only through updateSelection.
     */
    private int selectedDays;

    private UpdateFrequencyListener listener;

    public JunkCleanFrequencyDialog(Context context) {
        super(context);
        // The no-title feature must be requested before any content is set, so it is done in the
        // constructor, ahead of onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_junk_clean_frequency);

        // initViews must come before updateSelection, which sets backgrounds on the views it
        // finds.
        initViews();
        initWindow();

        updateSelection(SettingsUtils.getJunkCleanFrequency(getContext()));
    }

    public void setUpdateFrequencyListener(UpdateFrequencyListener listener) {
        this.listener = listener;
    }

    private void initViews(){
        dayButton = (ImageView) findViewById(R.id.junk_clean_frequency_day_button);
        threeDayButton = (ImageView) findViewById(R.id.junk_clean_frequency_three_day_button);
        sevenDayButton = (ImageView) findViewById(R.id.junk_clean_frequency_seven_day_button);
        sureButton = (Button) findViewById(R.id.junk_clean_frequency_sure_button);

        dayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                updateSelection(SettingConsts.ONE_DAY);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        threeDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                updateSelection(SettingConsts.THREE_DAY);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

        sevenDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                updateSelection(SettingConsts.SEVEN_DAY);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Saves first, then calls the listener, so the listener can read the new value
                // from SettingsUtils.
                SettingsUtils.setJunkCleanFrequency(getContext(), selectedDays);
                if (listener != null) {
                    listener.updateFrequency();
                }
                JunkCleanFrequencyDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
    }

    private void initWindow() {
        Window window = getWindow();

        int screenWidth = ScreenUtils2.getScreenWidth(getContext());
        int windowPadding = getContext().getResources()
                .getDimensionPixelSize(R.dimen.setting_junk_clean_frequency_padding);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The dialog width is the screen width minus the padding dimension on both sides, e.g.
        // 1080 - 2 * 60 = 960 px; the height follows the content.
        lp.width = screenWidth - windowPadding * 2;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setBackgroundDrawableResource(R.drawable.common_dialog_bg);
        window.setAttributes(lp);
    }

    /**
     * A value other than 1, 3 or 7 is still stored in selectedDays but leaves every background
     * unchanged, and confirm would save it as is.
     */
    private void updateSelection(int days) {
        selectedDays = days;

        // Exactly one of the three images gets the chosen background; the other two are reset so a
        // previous choice does not stay highlighted.
        if (selectedDays == SettingConsts.ONE_DAY) {
            dayButton.setBackgroundResource(R.drawable.junk_clean_choosed);
            threeDayButton.setBackgroundResource(R.drawable.junk_clean_not_choose);
            sevenDayButton.setBackgroundResource(R.drawable.junk_clean_not_choose);
        } else if (selectedDays == SettingConsts.THREE_DAY) {
            threeDayButton.setBackgroundResource(R.drawable.junk_clean_choosed);
            dayButton.setBackgroundResource(R.drawable.junk_clean_not_choose);
            sevenDayButton.setBackgroundResource(R.drawable.junk_clean_not_choose);
        } else if (selectedDays == SettingConsts.SEVEN_DAY) {
            sevenDayButton.setBackgroundResource(R.drawable.junk_clean_choosed);
            dayButton.setBackgroundResource(R.drawable.junk_clean_not_choose);
            threeDayButton.setBackgroundResource(R.drawable.junk_clean_not_choose);
        }
    }

    /**
     * Called after the new frequency is saved and before the dialog closes.
     */
    public interface UpdateFrequencyListener {
        public void updateFrequency();
    }
}
