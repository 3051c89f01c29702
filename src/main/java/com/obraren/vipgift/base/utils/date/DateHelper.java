package com.obraren.vipgift.base.utils.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Natural days (local midnight) and date formatting.
 */
public class DateHelper {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * The local midnight that starts the day of the given time.
     */
    public static long currentTimeMillisToNatureDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Whole days from the first midnight to the second (negative when the second is earlier).
     */
    public static long getIntervalDays(long fromDay, long toDay) {
        return Math.round((toDay - fromDay) / (double) DAY_MILLIS);
    }

    public static String DateToString(Date date, DateStyle style) {
        if (date == null || style == null) {
            return null;
        }
        return new SimpleDateFormat(style.getValue(), Locale.getDefault()).format(date);
    }
}
