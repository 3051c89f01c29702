package com.obraren.vipgift.business.event;

/**
 * Asks the bottom tab layout to show or hide its mask, in the given colour.
 */
public class TabLayoutEvent {

    public boolean showMask;
    public String color;
}
