package com.lorvaria.cleaner.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.lorvaria.cleaner.AppContextHolder;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.dialog.RequestFloatWindowPermissionDialog;
import com.lorvaria.cleaner.setting.view.SettingItemSwitchView;
import com.lorvaria.cleaner.utils.SettingsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubSettingsTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppContextHolder.init(context);
    }

    @Test
    public void junkCleanSwitchesAreStoredAndShownAgain() {
        JunkCleanSettingActivity activity = Robolectric.setupActivity(JunkCleanSettingActivity.class);
        SettingItemSwitchView scan = activity.findViewById(R.id.rly_scan_memory_junk);
        assertTrue(scan.isChecked());
        scan.performClick();
        activity.findViewById(R.id.rly_clean_residual).performClick();
        assertFalse(SettingsUtils.isScanJunk(context));
        assertFalse(SettingsUtils.isShowCleanResidualFilesDialog(context));
        assertTrue(SettingsUtils.isShowCleanApkDialog(context));

        JunkCleanSettingActivity reopened = Robolectric.setupActivity(JunkCleanSettingActivity.class);
        assertFalse(((SettingItemSwitchView) reopened.findViewById(R.id.rly_scan_memory_junk)).isChecked());
        assertTrue(((SettingItemSwitchView) reopened.findViewById(R.id.rly_clean_apk)).isChecked());
    }

    @Test
    public void reminderSwitchesEnableTheirDetailRowsAndFrequencyDialogStoresDays() {
        NotificationRemindSettingActivity activity = Robolectric.setupActivity(NotificationRemindSettingActivity.class);
        SettingItemSwitchView frequency = activity.findViewById(R.id.rly_junk_clean_frequence);
        activity.findViewById(R.id.rly_junk_clean_remind).performClick();
        assertFalse(SettingsUtils.isShowJunkCleanReminder(context));
        assertFalse(frequency.isEnabled());
        activity.findViewById(R.id.rly_junk_clean_remind).performClick();
        assertTrue(frequency.isEnabled());

        frequency.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.junk_clean_frequency_seven_day_button).performClick();
        dialog.findViewById(R.id.junk_clean_frequency_sure_button).performClick();
        assertEquals(7, SettingsUtils.getJunkCleanFrequency(context));
        assertEquals("每7天", frequency.getContent().toString());

        activity.findViewById(R.id.rly_memory_high_remind).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.memory_use_sure_button).performClick();
        assertEquals((int) (SettingsUtils.getRamOverSize(context) * 100) + "%",
                ((SettingItemSwitchView) activity.findViewById(R.id.rly_memory_high_remind)).getContent().toString());
    }

    @Test
    public void floatBallNeedsOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(false);
        FloatBallSettingActivity activity = Robolectric.setupActivity(FloatBallSettingActivity.class);
        SettingItemSwitchView ball = activity.findViewById(R.id.rly_open_float_ball);
        ball.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RequestFloatWindowPermissionDialog dialog = (RequestFloatWindowPermissionDialog)
                activity.getSupportFragmentManager().findFragmentByTag("request_float_permission");
        dialog.getView().findViewById(R.id.bt_negative).performClick();
        assertFalse(ball.isChecked());
        assertFalse(SettingsUtils.isOpenFloatBall(context));

        ShadowSettings.setCanDrawOverlays(true);
        ball.performClick();
        assertTrue(SettingsUtils.isOpenFloatBall(context));
        ball.performClick();
        assertFalse(SettingsUtils.isOpenFloatBall(context));
    }
}
