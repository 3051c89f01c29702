package com.lorvaria.cleaner.setting.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import com.lorvaria.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PowerBoostDialogTest {

    @Test
    public void enableLeadsToAccessibilitySettingsAndBackIsReported() {
        ShadowSettings.setCanDrawOverlays(true);
        Activity activity = Robolectric.setupActivity(Activity.class);
        final boolean[] back = new boolean[1];
        PowerBoostDialog dialog = new PowerBoostDialog(activity);
        dialog.setOnBackListener(new PowerBoostDialog.OnBackListener() {
            @Override
            public void onBack() {
                back[0] = true;
            }
        });
        dialog.show();
        dialog.onBackPressed();
        assertTrue(back[0]);

        dialog.show();
        dialog.findViewById(R.id.enable_now).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
