package com.lorvaria.cleaner.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.main.event.PositionEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
    public void closesWhenResultPageAsksForAnotherTab() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        assertFalse(controller.get().isFinishing());
        EventBus.getDefault().post(new PositionEvent(2));
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
    }
}
