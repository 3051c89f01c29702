package com.obraren.pullupbgapp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * Daily pull-up bookkeeping kept in the app_info_shared_file preferences, held in a static field
 * shared by every caller.
 */
public class PullUpCache {
    private static final String dateCacheKey = "pull_up_app_date_cache";
    private static final String timesDayCacheKey = "pull_up_app_times_day_cache";
    private static final String lastTimeKey = "pull_up_app_last_time";
    private static SharedPreferences preferences;
    private static PullUpCache instance;
    private static boolean launchDateUpdated;

    private PullUpCache(Context context) {
        preferences = context.getSharedPreferences("app_info_shared_file", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context builds the preferences, and later contexts are ignored. Creation
     * is not synchronized.
     */
    protected static PullUpCache getInstance(Context context) {
        if (instance == null) {
            instance = new PullUpCache(context);
        }
        return instance;
    }

    public void updateLaunchDateCache() {
        // Runs at most once per process, even if the config arrives again.
        if (launchDateUpdated) {
            return;
        }
        launchDateUpdated = true;
        Calendar calendar = Calendar.getInstance();
        int nowDay = calendar.get(Calendar.DAY_OF_YEAR);
        // Compares day of year only. 0 is the default when no day has been stored yet.
        if (preferences.getInt(dateCacheKey, 0) != nowDay) {
            //重置每天调用次数
            preferences.edit()
                    .putInt(timesDayCacheKey, 0)
                    .putInt(dateCacheKey, nowDay)
                    .apply();
        }
    }

    public void updatePullUpTimes() {
        int times = preferences.getInt(timesDayCacheKey, 0);
        preferences.edit().putInt(timesDayCacheKey, times + 1).apply();
    }

    public boolean checkPullUpTimes(int maxTimesPerDay) {
        int currentTimes = preferences.getInt(timesDayCacheKey, 0);
        return currentTimes < maxTimesPerDay;
    }

    public int getPullUpInterval() {
        long lastPullUpTime = preferences.getLong(lastTimeKey, 0);
        if (lastPullUpTime == 0) {
            long nowLaunchTime = System.currentTimeMillis();
            preferences.edit().putLong(lastTimeKey, nowLaunchTime).apply();
            return 0;
        } else {
            long nowLaunchTime = System.currentTimeMillis();
            preferences.edit().putLong(lastTimeKey, nowLaunchTime).apply();
            long dValue = nowLaunchTime - lastPullUpTime;
            // Integer division truncates before the round, so 179999 ms gives 2 minutes. The very
            // first call returns 0.
            return Math.round(dValue / 60000);
        }
    }
}
