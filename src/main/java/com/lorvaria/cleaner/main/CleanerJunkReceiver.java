/*
 * Dispatches the app's own alarm-driven broadcasts for junk data and reminder checks to
 * JunkScanManager and AutoCheckReminder. UPLOAD_JUNK_INFO_ACTION is the recurring step. It gathers
 * root-folder data and reschedules itself eight hours later. It also queues the app-folder upload
 * and the app-junk fetch for one and two minutes later, and records the update time that the
 * service's scheduling reads. Actions not listed here are ignored.
 */
package com.lorvaria.cleaner.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvaria.cleaner.autocheck.AutoCheckReminder;
import com.lorvaria.cleaner.junkclean.business.JunkScanManager;
import com.lorvaria.cleaner.utils.SettingsUtils;

import java.text.ParseException;

public class CleanerJunkReceiver extends BroadcastReceiver {

    /**
     * These action strings are also the IntentFilter entries in CleanerMainService and the actions
     * of the PendingIntents that trigger them.
     */
    public static final String JUNK_INIT_INFO_ACTION = "cleaner_junk_init_info";
    public static final String UPLOAD_JUNK_INFO_ACTION = "cleaner_upload_junk_info";
    public static final String UPLOAD_APP_FOLDER_INFO_ACTION = "cleaner_upload_app_folder_info";
    public static final String GAIN_APP_JUNK_INFO_ACTION = "cleaner_gain_app_junk_info";
    public static final String CHECK_MEMORY_USE = "cleaner_check_memory_use";
    public static final String CHECK_JUNK_SIZE = "cleaner_check_junk_size";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(JUNK_INIT_INFO_ACTION)) {
            // 发送根目录数据
            JunkScanManager.getInstance(context).uploadSdCardPath();
            // Marks the initial root-directory upload as done, so scheduleJunkUpdate stops queuing
            // JUNK_INIT_INFO_ACTION.
            SettingsUtils.setIsInitJunkData(context, true);
        } else if (action.equals(UPLOAD_JUNK_INFO_ACTION)) {
            // 获取根目录数据
            JunkScanManager.getInstance(context).gainAppRootFolder();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            long currentTime = System.currentTimeMillis();
            // 28,800,000 ms is eight hours, 60,000 ms is one minute and 120,000 ms is two minutes.
            // All three PendingIntents use request code 0, but their actions differ. As a result,
            // FLAG_CANCEL_CURRENT replaces only a pending alarm for that same action.
            alarmManager.set(AlarmManager.RTC_WAKEUP, currentTime + 28800000L,
                    PendingIntent.getBroadcast(context, 0, new Intent(UPLOAD_JUNK_INFO_ACTION).setPackage(context.getPackageName()), PendingIntent.FLAG_CANCEL_CURRENT));
            alarmManager.set(AlarmManager.RTC_WAKEUP, currentTime + 60000L,
                    PendingIntent.getBroadcast(context, 0, new Intent(UPLOAD_APP_FOLDER_INFO_ACTION).setPackage(context.getPackageName()), PendingIntent.FLAG_CANCEL_CURRENT));
            alarmManager.set(AlarmManager.RTC_WAKEUP, currentTime + 120000L,
                    PendingIntent.getBroadcast(context, 0, new Intent(GAIN_APP_JUNK_INFO_ACTION).setPackage(context.getPackageName()), PendingIntent.FLAG_CANCEL_CURRENT));

            // Stores the current time. scheduleJunkUpdate measures the next eight-hour window from
            // it.
            SettingsUtils.setUpdateJunkDataTime(context);
        } else if (action.equals(UPLOAD_APP_FOLDER_INFO_ACTION)) {
            // 上传App数据
            JunkScanManager.getInstance(context).uploadAppsFolderContent();
        } else if (action.equals(GAIN_APP_JUNK_INFO_ACTION)) {
            // 获取App数据
            JunkScanManager.getInstance(context).gainAppFolderJunkContent();
        } else if (action.equals(CHECK_MEMORY_USE)) {
            AutoCheckReminder.getInstance(context).checkMemoryUse();

        } else if (action.equals(CHECK_JUNK_SIZE)) {
            try {
                // A ParseException from checkJunkSize is printed and the broadcast ends with no
                // further handling.
                AutoCheckReminder.getInstance(context).checkJunkSize();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
