package com.lorvaria.drinkcounter.bean;

/**
 * One punched drink (greenDAO entity of DrinkBeanDao): the day of year, the drink type, the
 * volume drunk (ML), the water it counts for (actML) and the time of day.
 */
public class DayRecord {
    private Long id;
    private int dayOfYear;
    private int drinkType;
    private int ML;
    private int actML;
    private int hour;
    private int minute;

    public DayRecord() {
    }

    public DayRecord(Long id, int dayOfYear, int drinkType, int ML, int actML, int hour, int minute) {
        this.id = id;
        this.dayOfYear = dayOfYear;
        this.drinkType = drinkType;
        this.ML = ML;
        this.actML = actML;
        this.hour = hour;
        this.minute = minute;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDayOfYear() {
        return dayOfYear;
    }

    public void setDayOfYear(int dayOfYear) {
        this.dayOfYear = dayOfYear;
    }

    public int getDrinkType() {
        return drinkType;
    }

    public void setDrinkType(int drinkType) {
        this.drinkType = drinkType;
    }

    public int getML() {
        return ML;
    }

    public void setML(int ML) {
        this.ML = ML;
    }

    public int getActML() {
        return actML;
    }

    public void setActML(int actML) {
        this.actML = actML;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
