/*
 * Holds the preference file, its editor, the context and the defaults, which each subclass sets in
 * its constructor. Adds one data-updated flag that reads false until set.
 */
package com.veltatro.setting.data;

import android.content.Context;
import android.content.SharedPreferences;

public class BasePreferences {
    protected SharedPreferences prefs;
    protected SharedPreferences.Editor editor;
    protected Context context;
    protected DefaultValues defaults;

    public void setDataUpdated(boolean isUpdate){
        editor.putBoolean("key_data_updated", isUpdate).apply();
    }

    public boolean isDataUpdated(){
        return prefs.getBoolean("key_data_updated", false);
    }
}
