package com.obraren.vipgift.business.event;

/**
 * Posted when the review (checking) switch changes; what 1.
 */
public class CheckingSwitchEvent extends BaseEvent {

    public CheckingSwitchEvent(int what) {
        super(what);
    }
}
