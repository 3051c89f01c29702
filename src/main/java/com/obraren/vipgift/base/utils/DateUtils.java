package com.obraren.vipgift.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the mall server writes them: "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {

    private static final String SHORT = "yyyy-MM-dd";
    private static final String LONG = "yyyy-MM-dd HH:mm:ss";

    /**
     * Today on this device, e.g. "2024-05-01".
     */
    public static String getStringDateShort() {
        return new SimpleDateFormat(SHORT, Locale.CHINA).format(new Date());
    }

    /**
     * Today on the server's clock.
     */
    public static String getStringServerDate() {
        return new SimpleDateFormat(SHORT, Locale.CHINA).format(new Date(ServerTimeManager.getInstance().getServerTime()));
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" (or just the date); null when the text is neither.
     */
    public static Date strToDate(String text) {
        try {
            return new SimpleDateFormat(LONG, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat(SHORT, Locale.CHINA).parse(text);
            } catch (ParseException ignored) {
                return null;
            }
        }
    }
}
