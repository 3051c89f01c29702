/*
 * Throttles repeated actions, either globally or separately per string key held in a lazily
 * created map. With autoSetTime true, even a denied call resets the time, so only a pause longer
 * than the interval lets the next call through. For example, with 500 ms, calls at 0, 300 and 600
 * give allow, deny, deny, because the 600 call is measured from 300.
 */
package com.veltatro.utils;

import androidx.collection.ArrayMap;

/**
 * 限流器
 */
public class RateLimiter {
    private long lastPerformTime;
    /**
     * Keys share the same interval.
     */
    private long intervalMillis = 500;
    private ArrayMap<String, Long> lastPerformTimes;

    /**
     * 默认时限为500ms
     */
    public RateLimiter() {
    }

    public RateLimiter(int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public boolean allowPerform() {
        return allowPerform(true);
    }

    public boolean allowPerform(String key) {
        return allowPerform(key, true);
    }

    /**
     * 是否允许执行
     *
     * @param autoSetTime 是否自动设置当前为上次执行时间
     * @return true为允许执行，否则为不允许执行
     */
    public boolean allowPerform(boolean autoSetTime) {
        // lastPerformTime starts at 0, so the first call passes; the strict comparison denies a
        // call exactly 500 ms later.
        boolean allowPerform = System.currentTimeMillis() - lastPerformTime > intervalMillis;
        if (autoSetTime) {
            refreshTime();
        }
        return allowPerform;
    }

    public boolean allowPerform(String key, boolean autoSetTime) {
        if (lastPerformTimes == null) {
            lastPerformTimes = new ArrayMap<>();
        }
        // A key never seen before is always allowed.
        boolean allowPerform = lastPerformTimes.get(key) == null ||
                System.currentTimeMillis() - lastPerformTimes.get(key) > intervalMillis;
        if (autoSetTime) {
            refreshTime(key);
        }
        return allowPerform;
    }

    public void refreshTime() {
        lastPerformTime = System.currentTimeMillis();
    }

    public void refreshTime(String key) {
        if (lastPerformTimes == null) {
            lastPerformTimes = new ArrayMap<>();
        }
        lastPerformTimes.put(key, System.currentTimeMillis());
    }
}
