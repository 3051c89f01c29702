package com.obraren.vipgift.main.classify.event;

import com.obraren.vipgift.business.event.BaseEvent;

/**
 * Classify list events: 4 loading starts, 5 products loaded, 6 no more products, 7 loading failed
 * (data: ClassifyEventDataBean); 12 scroll to the product list; 13 a surprise red packet shows.
 */
public class ClassifyEvent extends BaseEvent {

    public ClassifyEvent(int what) {
        super(what);
    }

    public ClassifyEvent(int what, Object data) {
        super(what, data);
    }
}
