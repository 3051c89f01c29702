package com.obraren.vipgift.business.layer;

import android.content.Context;

import com.obraren.vipgift.business.utils.SharedPreferenceUtils;

/**
 * Remembers on which page tabs the cover layer was shown, so it shows once until cleared.
 */
public class LayerManager {

    private static final String KEY_PREFIX = "layer_has_show_page_tab_";
    private static volatile LayerManager instance;

    private final SharedPreferenceUtils preferences;

    private LayerManager(Context context) {
        preferences = SharedPreferenceUtils.getDefaultSharedPreference(context);
    }

    public static LayerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LayerManager.class) {
                if (instance == null) {
                    instance = new LayerManager(context);
                }
            }
        }
        return instance;
    }

    public boolean hasShowPageTabId(int pageTabId) {
        return preferences.getBoolean(KEY_PREFIX + pageTabId, false);
    }

    public void setHasShowPageTabId(int pageTabId) {
        preferences.putBoolean(KEY_PREFIX + pageTabId, true);
        preferences.commit();
    }

    public void clearHasShowPageTabId(int pageTabId) {
        preferences.putBoolean(KEY_PREFIX + pageTabId, false);
        preferences.commit();
    }
}
