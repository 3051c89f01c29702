package com.veltatro.setting.data;

import android.content.Context;

/**
 * Store for the file "process_keys": the pattern and PIN keys. The constructor assigns every field
 * that BasePreferences expects.
 */
public class KeyPreferences extends BasePreferences {
    KeyPreferences(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("process_keys", Context.MODE_PRIVATE);
        editor = prefs.edit();
        defaults = new DefaultValues(this.context);
    }

    String getPatternKey() {
        return prefs.getString("key_pattern", null);
    }

    void setPatternKey(String patternKey) {
        editor.putString("key_pattern", patternKey).apply();
    }

    String getPasswordKey() {
        return prefs.getString("key_password", null);
    }

    void setPasswordKey(String passwordKey) {
        editor.putString("key_password", passwordKey).apply();
    }
}
