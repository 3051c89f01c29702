package com.lorvaria.cleaner.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ShortcutManager;
import android.os.Looper;

import com.lorvaria.cleaner.AppContextHolder;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.AppManager;
import com.lorvaria.cleaner.setting.view.CleanerSettingBaseItemView;
import com.lorvaria.cleaner.utils.SettingsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CleanerSettingActivityTest {

    @After
    public void tearDown() {
        AppManager.release();
    }

    @Test
    public void rowsAreStoredAndShownAgainOnReopening() {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.init(context);
        CleanerSettingActivity activity = Robolectric.setupActivity(CleanerSettingActivity.class);
        activity.findViewById(R.id.setting_temperature).performClick();
        activity.findViewById(R.id.setting_boost_screen_lock).performClick();
        activity.findViewById(R.id.setting_auto_clean_apk_package).performClick();
        activity.findViewById(R.id.setting_memory_reminder).performClick();
        assertTrue(SettingsUtils.isTemperatureF(context));
        assertTrue(SettingsUtils.isBoostScreenLock(context));
        assertFalse(SettingsUtils.isShowCleanApkDialog(context));
        assertFalse(SettingsUtils.isShowMemoryReminder(context));
        // The threshold row follows the reminder: it can no longer be clicked.
        assertFalse(activity.findViewById(R.id.setting_memory_reminder_over).isClickable());

        activity.findViewById(R.id.setting_junk_clean_reminder_frequency).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.junk_clean_frequency_day_button).performClick();
        dialog.findViewById(R.id.junk_clean_frequency_sure_button).performClick();
        assertEquals(1, SettingsUtils.getJunkCleanFrequency(context));

        activity.findViewById(R.id.setting_ignore_list).performClick();
        assertEquals(BlankTaskIgnoreActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.setting_create_shortcuts).performClick();
        assertEquals("phone_boost", context.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getId());

        CleanerSettingActivity reopened = Robolectric.setupActivity(CleanerSettingActivity.class);
        assertTrue(((CleanerSettingBaseItemView) reopened.findViewById(R.id.setting_temperature)).getSwitch());
        assertTrue(((CleanerSettingBaseItemView) reopened.findViewById(R.id.setting_boost_screen_lock)).getSwitch());
        assertFalse(((CleanerSettingBaseItemView) reopened.findViewById(R.id.setting_memory_reminder)).getSwitch());
        assertFalse(((CleanerSettingBaseItemView) reopened.findViewById(R.id.setting_auto_clean_apk_package)).getSwitch());
    }
}
