package com.lorvaria.cleaner.utils.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowManagerTest {

    @Test
    public void missingPermissionOpensOverlayPageOnlyWhenAsked() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(FloatWindowManager.getInstance().applyFloatWindow(app, false));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(FloatWindowManager.getInstance().applyFloatWindow(app, true));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        assertEquals("package:" + app.getPackageName(), intent.getDataString());

        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(FloatWindowManager.getInstance().applyFloatWindow(app, true));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
