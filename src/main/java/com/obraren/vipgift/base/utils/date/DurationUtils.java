package com.obraren.vipgift.base.utils.date;

/**
 * Splits a duration.
 */
public class DurationUtils {

    /**
     * {days, hours, minutes, seconds} of a duration in milliseconds.
     */
    public static long[] formatDuring(long millis) {
        long seconds = millis / 1000;
        return new long[]{seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60};
    }
}
