package com.obraren.vipgift.base.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings as the servers send and expect them.
 */
public class DateUtils {

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getStringDateShort() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Today on the server's clock as yyyy-MM-dd.
     */
    public static String getStringServerDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(ServerTimeManager.getInstance().getServiceTime()));
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss, or yyyy-MM-dd when there is no time; null when neither fits.
     */
    public static Date strToDate(String str) {
        if (str == null) {
            return null;
        }
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(str, new ParsePosition(0));
        if (date == null) {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(str, new ParsePosition(0));
        }
        return date;
    }
}
