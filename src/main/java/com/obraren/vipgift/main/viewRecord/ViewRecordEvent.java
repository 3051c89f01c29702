package com.obraren.vipgift.main.viewRecord;

import com.obraren.vipgift.business.event.BaseEvent;

/**
 * Browse-record events; 1 when a product of the record list was tapped.
 */
public class ViewRecordEvent extends BaseEvent {

    public ViewRecordEvent(int what) {
        super(what);
    }
}
