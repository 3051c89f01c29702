package com.veltatro.setting.data;

import android.content.Context;

/**
 * Store for the file "process_ad_control": the ad and A/B control strings. The constructor assigns
 * every field that BasePreferences expects.
 */
public class AdControlPreferences extends BasePreferences {
    AdControlPreferences(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("process_ad_control", Context.MODE_PRIVATE);
        editor = prefs.edit();
        defaults = new DefaultValues(this.context);
    }

    void saveAdControl(String str) {
        editor.putString("key_ad_control", str).apply();
    }

    String loadAdControl() {
        return prefs.getString("key_ad_control", "");
    }

    void saveAbControl(String str) {
        editor.putString("key_ab_control", str).apply();
    }

    String loadAbControl() {
        return prefs.getString("key_ab_control", "");
    }
}
