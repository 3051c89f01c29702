package com.obraren.vipgift.business.statistics.sensorsdata;

/**
 * A pop-up as Sensors reports it: its id and title.
 */
public class SensorsPopInfo {

    public String id;
    public String title;
}
