/*
 * Holds one process-wide load-start timestamp in memory; it reads 0 until set and is lost when the
 * process ends.
 */
package com.quavafen.stepaward.business.sensorsAnalytics;

public class LoadTimeStore {

    private static long timeEventLoadStart;

    public static long getTimeEventLoadStart() {
        return timeEventLoadStart;
    }

    public static void setTimeEventLoadStart(long timeEventLoadStart) {
        LoadTimeStore.timeEventLoadStart = timeEventLoadStart;
    }
}
