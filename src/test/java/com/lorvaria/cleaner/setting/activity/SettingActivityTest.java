package com.lorvaria.cleaner.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.main.event.PositionEvent;
import com.obraren.vipgift.all.application.MallTestSupport;
import com.obraren.vipgift.main.upgrade.ApkUpgradeDialog;
import com.obraren.vipgift.standin.MallStandInServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static Intent clickAndGetStarted(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsOpenWhatTheyName() {
        Activity activity = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(JunkCleanSettingActivity.class.getName(),
                clickAndGetStarted(activity, R.id.rly_junk_clean).getComponent().getClassName());
        assertEquals(PhoneBoostSettingActivity.class.getName(),
                clickAndGetStarted(activity, R.id.rly_phone_boost).getComponent().getClassName());
        assertEquals(NotificationRemindSettingActivity.class.getName(),
                clickAndGetStarted(activity, R.id.rly_notification_remind).getComponent().getClassName());
        assertEquals(CleanerSettingActivity.class.getName(),
                clickAndGetStarted(activity, R.id.rly_lock_screen).getComponent().getClassName());
        assertEquals(FloatBallSettingActivity.class.getName(),
                clickAndGetStarted(activity, R.id.rly_float_window).getComponent().getClassName());
        assertEquals(Intent.ACTION_SENDTO, clickAndGetStarted(activity, R.id.rly_user_feedback).getAction());
        assertTrue(clickAndGetStarted(activity, R.id.rly_privacy_policy).getDataString().startsWith("http"));

        activity.findViewById(R.id.back_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachSettingsPageShowsOnlyItsOwnRowsAndCheckUpdateAnswers() throws Exception {
        MallStandInServer server = MallTestSupport.startMall();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ARouter.getInstance().build("/mall_main/setting/SettingActivity").navigation(app);
            Activity mall = Robolectric.buildActivity(com.obraren.vipgift.main.setting.SettingActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            assertNull(mall.findViewById(R.id.rly_junk_clean));
            assertNull(mall.findViewById(R.id.action_bar));

            Activity activity = Robolectric.setupActivity(SettingActivity.class);
            assertNull(activity.findViewById(R.id.rl_setting_profile));
            assertNull(activity.findViewById(R.id.rl_title));

            activity.findViewById(R.id.rly_check_update).performClick();
            MallTestSupport.waitFor(() -> "已经是最新版".equals(ShadowToast.getTextOfLatestToast()));
            server.latestVersionCode = 229;
            server.latestVersionName = "2.2.9";
            activity.findViewById(R.id.rly_check_update).performClick();
            MallTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ApkUpgradeDialog);
        } finally {
            MallTestSupport.stopMall(server);
        }
    }

    /** Taps the row and answers whether the upgrade dialog it opens can be neither closed nor cancelled. */
    private static boolean opensAForcedUpgrade(Activity activity, int row) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(row).performClick();
        MallTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.onBackPressed();
        return dialog instanceof ApkUpgradeDialog && dialog.isShowing()
                && dialog.findViewById(R.id.btn_close).getVisibility() == View.GONE;
    }

    @Test
    public void forcedUpdateCannotBeClosedOnEitherSettingsPage() throws Exception {
        MallStandInServer server = MallTestSupport.startMall();
        try {
            server.latestVersionCode = 229;
            server.minVersionCode = 229;
            assertTrue(opensAForcedUpgrade(Robolectric.setupActivity(SettingActivity.class), R.id.rly_check_update));
            Application app = RuntimeEnvironment.getApplication();
            ARouter.getInstance().build("/mall_main/setting/SettingActivity").navigation(app);
            Activity mall = Robolectric.buildActivity(com.obraren.vipgift.main.setting.SettingActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            assertTrue(opensAForcedUpgrade(mall, R.id.current_version_item));
        } finally {
            MallTestSupport.stopMall(server);
        }
    }

    @Test
    public void closesWhenResultPageAsksForAnotherTab() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        assertFalse(controller.get().isFinishing());
        EventBus.getDefault().post(new PositionEvent(2));
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
    }
}
