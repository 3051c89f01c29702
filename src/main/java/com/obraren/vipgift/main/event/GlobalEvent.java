package com.obraren.vipgift.main.event;

import com.obraren.vipgift.business.event.BaseEvent;

/**
 * App-wide events: 2 when the Taobao authorization was granted, 3 when it was removed.
 */
public class GlobalEvent extends BaseEvent {

    public GlobalEvent(int what) {
        super(what);
    }
}
