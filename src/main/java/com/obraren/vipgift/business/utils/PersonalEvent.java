package com.obraren.vipgift.business.utils;

/**
 * Posted when the user chose another sex.
 */
public class PersonalEvent {

    public int currentSex;

    public PersonalEvent(int currentSex) {
        this.currentSex = currentSex;
    }
}
