/*
 * Keeps one distinct id cached in memory and backed by the "bbz_sensors" preferences file. Reads
 * fill the cache from storage on first use, and writes update both the file and the cache.
 */
package com.quavafen.stepaward.business.sensorsAnalytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quavafen.stepaward.AppConfig;
import com.quavafen.stepaward.base.device.DeviceUtils;

public class DistinctIdStore {

    private final static String PREFS_NAME = "bbz_sensors";

    private final static String KEY_DISTINCT_ID = "distinct_id";

    /**
     * Process-wide cache; a null or empty value makes the next read go to preferences.
     */
    private static String distinctId;

    public static void setDistinctId(Context context, String distinctId) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, so the calling thread waits for the disk write.
        preferences.edit().putString(KEY_DISTINCT_ID, distinctId).commit();
        DistinctIdStore.distinctId = distinctId;
    }

    public static String getDistinctId(Context context) {
        if (!TextUtils.isEmpty(distinctId)) {
            return distinctId;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // When nothing is stored, builds the fallback "17305_" + product id + "_" + Android id,
        // for example "17305_P_A" for product P and Android id A. The fallback is cached but not
        // written back to preferences.
        distinctId = preferences.getString(KEY_DISTINCT_ID, "17305_" + AppConfig.PRODUCT_ID + "_" + DeviceUtils.getAndroidId(context));
        return distinctId;
    }
}
