package com.lorvaria.drinkcounter.bean;

import com.lorvaria.drinkcounter.utils.TimeUtil;

/**
 * One day's totals (greenDAO entity of DrinkSummaryDao), keyed by id, which is the day of year.
 */
public class DrinkSummary {
    private Long id;
    private int month;
    private int date;
    private int dayOfYear;
    private int times;
    private int ML;

    public DrinkSummary() {
    }

    public DrinkSummary(int month, int date, int dayOfYear, long id, int times, int ML) {
        this.month = month;
        this.date = date;
        this.dayOfYear = dayOfYear;
        this.id = id;
        this.times = times;
        this.ML = ML;
    }

    /**
     * An empty summary for the given day of this year.
     */
    public static DrinkSummary getInstance(int dayOfYear) {
        return new DrinkSummary(TimeUtil.getMonthByDayOfYear(dayOfYear) + 1, TimeUtil.getDateByDayOfYear(dayOfYear),
                dayOfYear, dayOfYear, 0, 0);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getDayOfYear() {
        return dayOfYear;
    }

    public void setDayOfYear(int dayOfYear) {
        this.dayOfYear = dayOfYear;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getML() {
        return ML;
    }

    public void setML(int ML) {
        this.ML = ML;
    }
}
