package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default preferences, with one pending editor: put* changes wait for commit().
 */
public class PreferenceUtils {

    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private PreferenceUtils(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static PreferenceUtils getDefaultSharedPreference(Context context) {
        return new PreferenceUtils(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()));
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public PreferenceUtils putBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value);
        return this;
    }

    public PreferenceUtils putString(String key, String value) {
        getEditor().putString(key, value);
        return this;
    }

    public boolean commit() {
        return editor == null || editor.commit();
    }

    private SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }
}
