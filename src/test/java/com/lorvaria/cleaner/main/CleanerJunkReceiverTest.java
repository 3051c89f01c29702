package com.lorvaria.cleaner.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.lorvaria.cleaner.utils.SettingsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CleanerJunkReceiverTest {

    @Test
    public void junkDataActionsRunTheirJobsAndScheduleTheNext() {
        Context context = RuntimeEnvironment.getApplication();
        // Registered at runtime for these actions, as CleanerMainService does.
        IntentFilter filter = new IntentFilter();
        filter.addAction(CleanerJunkReceiver.JUNK_INIT_INFO_ACTION);
        filter.addAction(CleanerJunkReceiver.UPLOAD_JUNK_INFO_ACTION);
        context.registerReceiver(new CleanerJunkReceiver(), filter);

        context.sendBroadcast(new Intent(CleanerJunkReceiver.JUNK_INIT_INFO_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SettingsUtils.isInitJunkData(context));

        context.sendBroadcast(new Intent(CleanerJunkReceiver.UPLOAD_JUNK_INFO_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SettingsUtils.getUpdateJunkDataTime(context) > 0);
        // The update repeats in 8 hours; the app folder upload and junk gain follow in 1 and 2 minutes.
        List<String> scheduled = new ArrayList<>();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            scheduled.add(shadowOf(alarm.operation).getSavedIntent().getAction());
        }
        assertTrue(scheduled.contains(CleanerJunkReceiver.UPLOAD_JUNK_INFO_ACTION));
        assertTrue(scheduled.contains(CleanerJunkReceiver.UPLOAD_APP_FOLDER_INFO_ACTION));
        assertTrue(scheduled.contains(CleanerJunkReceiver.GAIN_APP_JUNK_INFO_ACTION));
    }
}
