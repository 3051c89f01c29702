package com.lorvaria.cleaner.setting.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.accessibility.AccessibilityGuide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PowerBoostDialogTest {

    @Test
    public void enableLeadsToAccessibilitySettingsAndBackIsReported() throws Exception {
        // the guide keeps the first application and the overlay an earlier test showed: start it afresh
        Field guide = AccessibilityGuide.class.getDeclaredField("instance");
        guide.setAccessible(true);
        guide.set(null, null);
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
