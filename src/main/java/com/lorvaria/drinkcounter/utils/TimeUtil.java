/*
 * Reads calendar fields of the current time and formats record times for display. The month, date,
 * year, hour and minute getters use a fixed GMT+8 zone. getDayOfYear and the day-of-year
 * conversions use the device's default zone, so near midnight the two groups can disagree about
 * the day.
 */
package com.lorvaria.drinkcounter.utils;

import android.content.Context;

import com.lorvaria.drinkcounter.R;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeUtil {

    /**
     * The current time in GMT+8, which the getters below read.
     */
    private static Calendar gmt8Now() {
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
    }


    public static int getDayOfYear() {
        Calendar calendar = Calendar.getInstance();
        // Resetting year, month and date leaves the time of day untouched, so the result is the
        // current day of year in the default zone.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    public static int getMonth(){
        return gmt8Now().get(Calendar.MONTH) + 1;
    }

    public static int getDate(){
        return gmt8Now().get(Calendar.DATE);
    }

    public static int getYear() {
        return gmt8Now().get(Calendar.YEAR);
    }
    public static int getHourOfDay(){
        return gmt8Now().get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(){
        return gmt8Now().get(Calendar.MINUTE);
    }

    public static String getFormatTime(Context context, int currentHour, int currentMinute) {
        String min = currentMinute < 10 ? "0" + currentMinute : String.valueOf(currentMinute);
        // Converts 24-hour input to 12-hour: 15:05 gives hour "03", minute "05" and the afternoon
        // label, while 12 stays 12 and 0 becomes "00".
        int hour = currentHour > 12 ? currentHour - 12 : currentHour;
        String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
        String amOrPm = getMorningOrAfterNoon(currentHour);
        // The record_time string is filled with the morning or afternoon label, the hour and the
        // minute, in that order.
        return String.format(context.getResources().getString(R.string.record_time), amOrPm, hourStr, min);
    }

    public static int getDateByDayOfYear(int dayOfYear){
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_YEAR,dayOfYear);
        return cal.get(Calendar.DATE);
    }
    public static int getMonthByDayOfYear(int dayOfYear){
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_YEAR,dayOfYear);
        // Returns Calendar.MONTH, which counts from 0, unlike getMonth which adds 1; day 32 gives
        // month 1 here and date 1 from getDateByDayOfYear.
        return cal.get(Calendar.MONTH);
    }

    public static String getMorningOrAfterNoon(int currentHour) {
        if (currentHour >= 12) {
            return "下午";
        }
        return "上午";
    }

}
