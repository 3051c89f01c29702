package com.quavafen.stepaward.module.main.model;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.obraren.sceneadsdk.core.AppContextHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

/**
 * Calendar reminders the server asks for: the texts of the app's reminders, the permission and the events.
 */
public class MainModelUtils {

    private static final long EVENT_DURATION_MS = 60 * 60 * 1000;

    private static Context appContext;
    private static final Set<String> calendarTexts = new HashSet<>();

    /**
     * Receives whether the calendar may be written.
     */
    public interface CalendarPermissionCallback {
        void onResult(boolean isGranted);
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Remembers a text as one of the app's reminders.
     */
    public static void addCalendarTextToSet(String text) {
        if (text != null) {
            calendarTexts.add(text);
        }
    }

    /**
     * Asks the screen on top for the calendar permissions and tells whether they are granted (at once when they
     * already are, or when no screen is there to ask).
     */
    public static void requestCalendarPermission(CalendarPermissionCallback callback) {
        Activity top = AppContextHolder.getTopActivity();
        if (top instanceof FragmentActivity) {
            new RxPermissions((FragmentActivity) top)
                    .requestEachCombined(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                    .subscribe(permission -> callback.onResult(permission.granted));
            return;
        }
        boolean granted = appContext != null
                && ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
        callback.onResult(granted);
    }

    /**
     * Adds a one-hour event with a reminder to the first calendar, after removing the app's earlier event of the
     * same text.
     */
    public static void addCalendarEvent(Context context, String text, long startMillis) {
        try {
            ContentResolver resolver = context.getContentResolver();
            long calendarId = -1;
            try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    calendarId = cursor.getLong(0);
                }
            }
            if (calendarId < 0) {
                return;
            }
            if (calendarTexts.contains(text)) {
                resolver.delete(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.TITLE + "=?",
                        new String[]{text});
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, text);
            event.put(CalendarContract.Events.DTSTART, startMillis);
            event.put(CalendarContract.Events.DTEND, startMillis + EVENT_DURATION_MS);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return;
            }
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
