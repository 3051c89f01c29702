package com.quavafen.stepaward.module.main.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The main screen's stored state: first install, phone-state and calendar flags, the cached tab list and the review result.
 */
public class MainCacheModel {

    private static final String PREFS_NAME = "sp_main_cache";
    private static final String KEY_FIRST_INSTALL = "key_first_install";
    private static final String KEY_PHONE_STATE = "key_phone_state";
    private static final String KEY_FIRST_CALENDAR_PERMISSION = "key_first_calendar_permission";
    private static final String KEY_MAIN_TAB = "key_main_tab";
    private static final String KEY_FINISH_REVIEW = "key_finish_review";

    private final SharedPreferences preferences;

    public MainCacheModel(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isFirstInstall() {
        return preferences.getBoolean(KEY_FIRST_INSTALL, true);
    }

    public void setFirstInstall(boolean firstInstall) {
        preferences.edit().putBoolean(KEY_FIRST_INSTALL, firstInstall).apply();
    }

    public void savePhoneStateCache(boolean hasPhoneState) {
        preferences.edit().putBoolean(KEY_PHONE_STATE, hasPhoneState).apply();
    }

    public boolean hasPhoneStateCache() {
        return preferences.getBoolean(KEY_PHONE_STATE, false);
    }

    public boolean isFirstGetCalendarPermission() {
        return preferences.getBoolean(KEY_FIRST_CALENDAR_PERMISSION, true);
    }

    public void setFirstGetCalendarPermission(boolean first) {
        preferences.edit().putBoolean(KEY_FIRST_CALENDAR_PERMISSION, first).apply();
    }

    /**
     * The last tab list the server sent, as its JSON text, or "" when none was kept.
     */
    public String getMainTabCache() {
        return preferences.getString(KEY_MAIN_TAB, "");
    }

    public void addCacheContent(String tabListJson) {
        preferences.edit().putString(KEY_MAIN_TAB, tabListJson).apply();
    }

    public void setFinishReviewFromNet(boolean finish) {
        preferences.edit().putBoolean(KEY_FINISH_REVIEW, finish).apply();
    }
}
