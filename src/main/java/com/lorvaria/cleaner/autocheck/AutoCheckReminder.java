/*
 * Schedules two wake-up alarm broadcasts: a memory check at the next 12:00 or 18:00, and a junk
 * check at the next 21:00. When checkMemoryUse or checkJunkSize is called, it starts an
 * asynchronous RAM query or junk scan if the user's reminder setting allows it. Results come back
 * as messages to one shared Handler, which posts a notification when memory use reaches the
 * configured ratio or when any junk was found. The two pending flags tie each result to a request
 * made here, so results of requests made elsewhere are ignored. Each check method re-arms its own
 * alarm, so the cycle continues once startAlarm has run.
 */
package com.lorvaria.cleaner.autocheck;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.boost.BoostActivity;
import com.lorvaria.cleaner.boost.BoostManager;
import com.lorvaria.cleaner.boost.consts.BoostConstants;
import com.lorvaria.cleaner.junkclean.IJunkType;
import com.lorvaria.cleaner.junkclean.JunkCleanActivity;
import com.lorvaria.cleaner.junkclean.JunkCleanConstants;
import com.lorvaria.cleaner.junkclean.JunkTypeProvider;
import com.lorvaria.cleaner.junkclean.business.JunkScanManager;
import com.lorvaria.cleaner.utils.FileSizeUtils;
import com.lorvaria.cleaner.utils.NotificationUtils;
import com.lorvaria.cleaner.utils.SettingsUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AutoCheckReminder {
    private static final int NOTIFY_ID_MEMORY = 0;
    private static final int NOTIFY_ID_JUNK = 1;
    private static final String NOTIFICATION_TAG = "auto_check_notification";
    private static final int NOON_HOUR = 12;
    private static final int EVENING_HOUR = 18;
    private static final int NIGHT_HOUR = 21;

    /**
     * Set when a check request starts and cleared when its result is handled, whether or not a
     * notification is shown; a message arriving while its flag is false is dropped.
     */
    private boolean memoryCheckPending = false;
    private boolean junkCheckPending = false;
    private Context context;
    /**
     * Built in the constructor without an explicit Looper, so it delivers on the Looper of the
     * thread that first calls getInstance, and that thread must have one.
     */
    private Handler handler;
    private static final String CLEAR_NOTI_ACTION_NAME = "com.sec.android.app.simrecord.CLEAR_NOTI_ACTION";

    private AutoCheckReminder(Context ctx) {
        context = ctx;
        setupHandler();
    }

    private static AutoCheckReminder instance = null;

    /**
     * Lazily creates the single instance; only the first caller's Context is kept and later
     * arguments are ignored.
     */
    public static AutoCheckReminder getInstance(Context ctx) {
        if (instance == null) {
            instance = new AutoCheckReminder(ctx);
        }
        return instance;
    }

    /**
     * Arms both alarms; after this first call, checkMemoryUse and checkJunkSize re-arm them.
     */
    public void startAlarm() {
        scheduleMemoryAlarm();
        scheduleJunkAlarm();
    }

    /**
     * The delay comes from the current hour and minute only; seconds are not subtracted, so the
     * alarm lands at the target minute plus the current second count.
     */
    private void scheduleMemoryAlarm() {
        final long ONE_HOUR_MS = 60 * 60 * 1000;
        final long ONE_MINUTE_MS = 60 * 1000;
        long delay = 0;

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Before noon the target is 12:00 today, and from noon until 18:00 it is 18:00 today; e.g.
        // at 11:30:40 the delay is 30 minutes, so the alarm fires at 12:00:40.
        if (hour < NOON_HOUR) {
            delay = 12 * ONE_HOUR_MS - (hour * ONE_HOUR_MS + minute * ONE_MINUTE_MS);
        } else if (hour < EVENING_HOUR) {
            delay = 18 * ONE_HOUR_MS - (hour * ONE_HOUR_MS + minute * ONE_MINUTE_MS);
        } else {
            // 36 hours after midnight is noon tomorrow; e.g. at 20:30 the delay is 36h - 20.5h =
            // 15.5h.
            delay = 36 * ONE_HOUR_MS - (hour * ONE_HOUR_MS + minute * ONE_MINUTE_MS);
        }

        AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("cleaner_check_memory_use");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Cancels any alarm set for this action before setting the new one, so only the alarm set
        // below remains pending.
        PendingIntent old = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE);
        if (old != null) {
            mgr.cancel(old);
        }
        // RTC_WAKEUP counts from wall-clock time and wakes the device to deliver the broadcast.
        mgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, sender);
    }

    private void scheduleJunkAlarm() {
        final long ONE_HOUR_MS = 60 * 60 * 1000;
        final long ONE_MINUTE_MS = 60 * 1000;
        long delay = 0;

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Before 21:00 the target is 21:00 today; otherwise it is 45 hours after midnight, which
        // is 21:00 tomorrow; e.g. at 22:15 the delay is 45h - 22.25h = 22.75h.
        if (hour < NIGHT_HOUR) {
            delay = 21 * ONE_HOUR_MS - (hour * ONE_HOUR_MS + minute * ONE_MINUTE_MS);
        } else {
            delay = 45 * ONE_HOUR_MS - (hour * ONE_HOUR_MS + minute * ONE_MINUTE_MS);
        }

        AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("cleaner_check_junk_size");
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent old = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE);
        if (old != null) {
            mgr.cancel(old);
        }
        mgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, sender);
    }

    @SuppressWarnings("unchecked")
    private void setupHandler() {
        // One handler serves both results: RAM info arrives through the BoostManager callback
        // registered below, and scan completion arrives through the handler passed to
        // startScanFileTask.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // RAM/ROM info result
                    case BoostConstants.MessageWhat.WHAT_GET_RAM_AND_ROM_INFO_FINISH:
                        if (memoryCheckPending) {
                            HashMap<String, Long> map = (HashMap<String, Long>) msg.obj;
                            long total = map.get("key_total_memory");
                            long avail = map.get("key_avail_memory");
                            // Used fraction of RAM; e.g. total 4000 and available 1000 give (4000
                            // - 1000) / 4000 = 0.75, shown as "75%".
                            float percentage = (float)(total - avail) / (float)total;
                            // The setting is compared on the same 0-to-1 scale, and reaching it
                            // exactly is enough to notify.
                            if (SettingsUtils.getRamOverSize(context) <= percentage) {
                                showMemoryNotification(String.valueOf((int)(percentage * 100)) + "%");
                            }
                            memoryCheckPending = false;
                        }
                        break;
                    case JunkCleanConstants.SCAN_TASKS_COMPLETE:
                        if (junkCheckPending) {
                            // The total is read from the scan manager, not from the message, and a
                            // total of zero posts nothing.
                            long totalJunkSize = JunkScanManager.getInstance(context).getAllJunkSize();
                            if (totalJunkSize > 0) {
                                showJunkNotification(totalJunkSize);
                            }
                            junkCheckPending = false;
                        }
                        break;
                }
            }
        };
        // Registers for RAM/ROM results only; junk results need no registration because the
        // handler is handed to each scan.
        BoostManager.getInstance(context).addCallBackHandler(BoostConstants.MessageWhat.WHAT_GET_RAM_AND_ROM_INFO_FINISH, handler);
    }

    /**
     * Requests RAM info only when the memory reminder is enabled, but re-arms the alarm either
     * way, so re-enabling the setting takes effect at the next slot.
     */
    public void checkMemoryUse() {
        if (SettingsUtils.isShowMemoryReminder(context)) {
            BoostManager.getInstance(context).getRamAndRomInfo();
            memoryCheckPending = true;
        }
        scheduleMemoryAlarm();
    }

    /**
     * Scans at most once per configured number of days. The first call ever scans at once; later
     * calls scan when the whole-day gap since the stored date reaches the frequency, e.g. a check
     * two days ago with a frequency of 3 gives 2 < 3 and no scan.
     */
    public void checkJunkSize() throws ParseException {
        if (SettingsUtils.isShowJunkCleanReminder(context)) {
            String last = SettingsUtils.getJunkPreAutoCheckTime(context);
            // Formatting and then parsing through a date-only pattern drops the time of day, so
            // both dates are midnights and the gap counts calendar days.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String now = format.format(new Date());
            Date nowDate = format.parse(now);
            if (null == last) {
                List<IJunkType> allTypes = JunkTypeProvider.getJunkTypeList(context);
                JunkScanManager.getInstance(context).startScanFileTask(handler, allTypes);
                // The stored date moves only when a scan actually starts, so skipped days keep
                // counting from the last scan.
                SettingsUtils.setJunkPreAutoCheckTime(context, now);
                junkCheckPending = true;
            } else {
                // Whole days between the two parsed dates. 86,400,000 ms is one day, and
                // rounding absorbs an hour gained or lost to a daylight-saving change.
                int days = (int) Math.round((nowDate.getTime() - format.parse(last).getTime()) / (1000.0*3600*24));
                // If the stored date cannot be parsed, the ParseException leaves the method before
                // the alarm below is re-armed.
                if (days >= SettingsUtils.getJunkCleanFrequency(context)) {
                    List<IJunkType> allTypes = JunkTypeProvider.getJunkTypeList(context);
                    JunkScanManager.getInstance(context).startScanFileTask(handler, allTypes);
                    SettingsUtils.setJunkPreAutoCheckTime(context, now);
                    junkCheckPending = true;
                }
            }
        }
        // Re-arms whether or not a scan started, including when the reminder is disabled.
        scheduleJunkAlarm();
    }

    private void showMemoryNotification(String percentage) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, NotificationUtils.getReminderChannelId(context));
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.setting_reminder_result);
        // 指定个性化视图
        remoteViews.setImageViewResource(R.id.reminder_result_icon, R.drawable.setting_notification_phone_boost);
        // The percentage text is inserted into a string resource and rendered through
        // Html.fromHtml, so markup in that resource shows as styling.
        String tickerStr = String.format(context.getString(R.string.main_activity_side_setting_auto_check_memory), percentage);
        remoteViews.setTextViewText(R.id.reminder_result_title, Html.fromHtml(tickerStr));
        notification.setContent(remoteViews);
        remoteViews.setTextViewText(R.id.reminder_result_button, context.getString(R.string.boost_boost));
        Intent intent = new Intent(context, BoostActivity.class);
        intent.setAction(CLEAR_NOTI_ACTION_NAME);
        // Tapping opens BoostActivity; the two notification intents target different activities,
        // so their PendingIntents stay distinct even though both use request code 0.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        notification.setSmallIcon(R.drawable.app_icon)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)// 设置优先级
                .setWhen(System.currentTimeMillis())//设置时间
                .setAutoCancel(true)// 设置自动取消
                .setContent(remoteViews)
                .setContentIntent(contentIntent);
        // Memory and junk notifications share a tag but use different IDs, so both can be visible
        // together and each new one replaces only the previous one of its kind.
        notificationManager.notify(NOTIFICATION_TAG, NOTIFY_ID_MEMORY, notification.build());
    }

    private void showJunkNotification(long size) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, NotificationUtils.getReminderChannelId(context));
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.setting_reminder_result);
        // 指定个性化视图
        remoteViews.setImageViewResource(R.id.reminder_result_icon, R.drawable.setting_notification_junk_clean);
        // FileSizeUtils turns the byte count into display text before it is inserted into the
        // resource string.
        String tickerStr = String.format(context.getString(R.string.main_activity_side_setting_auto_check_junk_clean), FileSizeUtils.computeFileSize(size));
        remoteViews.setTextViewText(R.id.reminder_result_title, Html.fromHtml(tickerStr));
        notification.setContent(remoteViews);
        remoteViews.setTextViewText(R.id.reminder_result_button, context.getString(R.string.notification_junk_clean_button));
        Intent intent = new Intent(context, JunkCleanActivity.class);
        intent.setAction(CLEAR_NOTI_ACTION_NAME);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        notification.setSmallIcon(R.drawable.app_icon)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)// 设置优先级
                .setWhen(System.currentTimeMillis())//设置时间
                .setAutoCancel(true)// 设置自动取消
                .setContent(remoteViews)
                .setContentIntent(contentIntent);
        notificationManager.notify(NOTIFICATION_TAG, NOTIFY_ID_JUNK, notification.build());
    }
}
