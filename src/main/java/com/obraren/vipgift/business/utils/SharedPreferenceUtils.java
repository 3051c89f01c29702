package com.obraren.vipgift.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preference file of the mall. Writes are collected until commit (asynchronous) or
 * commitImmediate (synchronous); reads always see the file.
 */
public class SharedPreferenceUtils {

    private static final String NAME_DEFAULT = "vipgift_default";
    private static final String NAME_CACHE = "vipgift_cache";
    private static final String NAME_ADVERTISEMENT_DIALOG = "vipgift_advertisement_dialog";
    private static final String NAME_SINGLE_ACCOUNT = "vipgift_single_account";

    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private SharedPreferenceUtils(Context context, String name) {
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferenceUtils getDefaultSharedPreference(Context context) {
        return new SharedPreferenceUtils(context, NAME_DEFAULT);
    }

    public static SharedPreferenceUtils getCachePrivatePreference(Context context) {
        return new SharedPreferenceUtils(context, NAME_CACHE);
    }

    public static SharedPreferenceUtils getAdvertisementDialogPrivatePreference(Context context) {
        return new SharedPreferenceUtils(context, NAME_ADVERTISEMENT_DIALOG);
    }

    public static SharedPreferenceUtils getSingleAccountPrivatePreference(Context context) {
        return new SharedPreferenceUtils(context, NAME_SINGLE_ACCOUNT);
    }

    private SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void putString(String key, String value) {
        editor().putString(key, value);
    }

    public void putLong(String key, long value) {
        editor().putLong(key, value);
    }

    public void putBoolean(String key, boolean value) {
        editor().putBoolean(key, value);
    }

    public void putInt(String key, int value) {
        editor().putInt(key, value);
    }

    public void putFloat(String key, float value) {
        editor().putFloat(key, value);
    }

    public void remove(String key) {
        editor().remove(key);
    }

    public void commit() {
        editor().apply();
    }

    public boolean commitImmediate() {
        return editor().commit();
    }

    public void clear() {
        editor().clear().commit();
    }
}
