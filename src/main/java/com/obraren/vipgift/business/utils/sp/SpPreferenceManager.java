package com.obraren.vipgift.business.utils.sp;

import com.obraren.vipgift.business.utils.ContextHolder;
import com.obraren.vipgift.business.utils.SharedPreferenceUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashSet;
import java.util.Set;

/**
 * Values the mall keeps for the user across starts.
 */
public class SpPreferenceManager {

    private static final String KEY_MONEY_COMING_EXPIRED_READ = "key_money_coming_expired_read_ids";
    private static volatile SpPreferenceManager instance;

    public static SpPreferenceManager getInstance() {
        if (instance == null) {
            synchronized (SpPreferenceManager.class) {
                if (instance == null) {
                    instance = new SpPreferenceManager();
                }
            }
        }
        return instance;
    }

    private SharedPreferenceUtils preferences() {
        return SharedPreferenceUtils.getDefaultSharedPreference(ContextHolder.getApplicationContext());
    }

    /**
     * Keeps the products whose expiring coupons the user has seen.
     */
    public void putMoneyComingExpiredUnreadCount(Set<String> sourceIds) {
        SharedPreferenceUtils preferences = preferences();
        preferences.putString(KEY_MONEY_COMING_EXPIRED_READ, new JSONArray(sourceIds).toString());
        preferences.commit();
    }

    public Set<String> getMoneyComingExpiredUnreadCount() {
        Set<String> ids = new HashSet<>();
        try {
            JSONArray array = new JSONArray(preferences().getString(KEY_MONEY_COMING_EXPIRED_READ, "[]"));
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ids;
    }
}
