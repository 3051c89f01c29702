package com.lorvaria.drinkcounter.bean;

/**
 * The user's profile: weight in kg, gender ({@link #GENDER_MALE} or {@link #GENDER_FEMALE}) and
 * sports level, which holds the daily drinking target in ml of the chosen level.
 */
public class BasicInfo {
    public static final int GENDER_MALE = 0;
    public static final int GENDER_FEMALE = 1;

    private int weight;
    private int gender;
    private int sportsLevel;

    public void setData(int weight, int gender, int sportsLevel) {
        this.weight = weight;
        this.gender = gender;
        this.sportsLevel = sportsLevel;
    }

    public int getWeight() {
        return weight;
    }

    public int getGender() {
        return gender;
    }

    public int getSportsLevel() {
        return sportsLevel;
    }
}
