/*
 * Stores a few display flags and a last-offline-ad timestamp in the per-process appmonitor
 * preference file. The fields prefs, editor, context and defaults are not declared here and come
 * through BasePreferences. The constructor sets all four before any getter runs. Two flags fall
 * back to the matching MainPreferences value while this file has no entry.
 */
package com.veltatro.setting.data;

import android.content.Context;

import com.veltatro.setting.SettingConstants;

public class AppMonitorPreferences extends BasePreferences {

    private Boolean lockerScreenShown;

    AppMonitorPreferences(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(SettingConstants.PreferenceFileNames.PROCESS_APPMONITOR, Context.MODE_PRIVATE);
        editor = prefs.edit();
        defaults = new DefaultValues(this.context);
    }

    void setChangeLockInterval(boolean show){
        editor.putBoolean(SettingConstants.PreferenceKeys.KEY_CHANGE_LOCK_INTERVAL_GUIDE, show).apply();
    }

    boolean isChangeLockInterval(){
        return prefs.getBoolean(SettingConstants.PreferenceKeys.KEY_CHANGE_LOCK_INTERVAL_GUIDE, defaults.getDefaultChangeLockInterval());
    }

    boolean isShownLockerScreenDialog(){
        // A new MainPreferences is built and queried on every call, even when the key exists,
        // because Java evaluates the default argument first.
        return prefs.getBoolean(SettingConstants.PreferenceKeys.KEY_SHOWN_LOCKER_SCREEN_DIALOG, new MainPreferences(context).shownLockScreenDialog());
    }

    void setShownLockerScreenDialog(boolean isShown){
        editor.putBoolean(SettingConstants.PreferenceKeys.KEY_SHOWN_LOCKER_SCREEN_DIALOG, isShown).apply();
    }

    boolean isShownLockerScreen(){
        // Cached after the first read, so only setShownLockerScreen, not a change to the file made
        // elsewhere, updates what this returns.
        if(lockerScreenShown == null){
            lockerScreenShown = prefs.getBoolean(SettingConstants.PreferenceKeys.KEY_SHOWN_LOCKER_SCREEN, new MainPreferences(context).shownLockScreen());
        }
        return lockerScreenShown;
    }

    void setShownLockerScreen(boolean isShown){
        lockerScreenShown = isShown;
        editor.putBoolean(SettingConstants.PreferenceKeys.KEY_SHOWN_LOCKER_SCREEN, isShown).apply();
    }

    void saveLastOfflineAdTime() {
        editor.putLong(SettingConstants.PreferenceKeys.KEY_LAST_OFFLINE_AD_TIME, System.currentTimeMillis()).apply();
    }

    long getLastOfflineAdTime() {
        // Returns 0 when no time has been saved yet.
        return prefs.getLong(SettingConstants.PreferenceKeys.KEY_LAST_OFFLINE_AD_TIME, 0);
    }
}
