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

    private static String title(android.app.Activity activity, int id) {
        return ((SettingItemSwitchView) activity.findViewById(id)).getTitle().toString();
    }

    @Test
    public void eachRowShowsItsTitle() {
        JunkCleanSettingActivity junk = Robolectric.setupActivity(JunkCleanSettingActivity.class);
        assertEquals("扫描内存垃圾", title(junk, R.id.rly_scan_memory_junk));
        assertEquals("残留文件清理提醒", title(junk, R.id.rly_clean_residual));
        NotificationRemindSettingActivity remind = Robolectric.setupActivity(NotificationRemindSettingActivity.class);
        assertEquals("常驻通知栏", title(remind, R.id.rly_remain_notification_bar));
        assertEquals("垃圾清理提醒周期", title(remind, R.id.rly_junk_clean_frequence));
        PhoneBoostSettingActivity boost = Robolectric.setupActivity(PhoneBoostSettingActivity.class);
        assertEquals("加速白名单", title(boost, R.id.rly_app_white_list));
        FloatBallSettingActivity ball = Robolectric.setupActivity(FloatBallSettingActivity.class);
        assertEquals("仅桌面显示", title(ball, R.id.rly_only_home));
    }

    @Test
    public void residentNotificationSwitchSurvivesAReopen() {
        NotificationRemindSettingActivity activity = Robolectric.setupActivity(NotificationRemindSettingActivity.class);
        SettingItemSwitchView resident = activity.findViewById(R.id.rly_remain_notification_bar);
        assertFalse(resident.isChecked());
        resident.performClick();
        NotificationRemindSettingActivity reopened = Robolectric.setupActivity(NotificationRemindSettingActivity.class);
        assertTrue(((SettingItemSwitchView) reopened.findViewById(R.id.rly_remain_notification_bar)).isChecked());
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
