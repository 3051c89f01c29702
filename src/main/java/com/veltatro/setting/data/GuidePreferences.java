package com.veltatro.setting.data;

import android.content.Context;

/**
 * Store for the file "process_guide": the disguiser/protector guides and the intruder count. The
 * constructor assigns every field that BasePreferences expects.
 */
public class GuidePreferences extends BasePreferences {
    GuidePreferences(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("process_guide", Context.MODE_PRIVATE);
        editor = prefs.edit();
        defaults = new DefaultValues(this.context);
    }

    void setNeedDisguiserGuide(boolean isNeed) {
        editor.putBoolean("key_need_disguiser_guide", isNeed).apply();
    }

    boolean isNeedDisguiserGuide() {
        return prefs.getBoolean("key_need_disguiser_guide", true);
    }

    void setNeedProtectorGuide(boolean isNeed) {
        editor.putBoolean("key_need_protector_guide", isNeed).apply();
    }

    boolean isNeedProtectorGuide() {
        return prefs.getBoolean("key_need_protector_guide", true);
    }

    void addBadEggTimes() {
        setBadEggTimes(getBadEggTimes() + 1);
    }

    void setBadEggTimes(int times) {
        editor.putInt("key_bad_egg_times", times).apply();
    }

    int getBadEggTimes() {
        return prefs.getInt("key_bad_egg_times", 0);
    }

    void setBadEggUpdate(boolean update) {
        editor.putBoolean("key_bad_egg_update", update).apply();
    }

    boolean getBadEggUpdate() {
        return prefs.getBoolean("key_bad_egg_update", false);
    }
}
