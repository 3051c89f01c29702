package com.obraren.vipgift.business.event;

/**
 * Activity (red packet) events: 2 list loaded, 3 count (Integer), 4 state, 8 opened, 9 open failed.
 */
public class ActivityEvent extends BaseEvent {

    public ActivityEvent(int what) {
        super(what);
    }

    public ActivityEvent(int what, Object data) {
        super(what, data);
    }
}
