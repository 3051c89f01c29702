package com.quavafen.stepaward.module.eyeprotect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import com.youbale.eyeprotectionlib.utils.CommonUtils;
import com.youbale.eyeprotectionlib.utils.ShowFloatWindowUtils;

/**
 * The eye-protection page: turns the blue-light filter on or off.
 */
public class EyeProtectWraperActivity extends AppCompatActivity {

    private static final String EXTRA_GUIDE = "extra_eye_protect_guide";

    public static void startActivity(Activity activity, boolean guide) {
        Intent intent = new Intent(activity, EyeProtectWraperActivity.class);
        intent.putExtra(EXTRA_GUIDE, guide);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CheckBox eyeSwitch = new CheckBox(this);
        eyeSwitch.setText("护眼模式");
        eyeSwitch.setChecked(EyeProtectStore.isEyeProtectOpen(this));
        eyeSwitch.setOnCheckedChangeListener((view, checked) -> {
            EyeProtectStore.saveEyeProtectSwitch(checked, this);
            CommonUtils.saveEyeProtectSwitch(this, checked);
            if (!checked) {
                ShowFloatWindowUtils.getInstance(this).hide(true);
            }
        });
        setContentView(eyeSwitch);
    }
}
