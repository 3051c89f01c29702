/*
 * Event with no fields, told apart from other BaseEvents only by its class.
 */
package com.obraren.vipgift.main.main.event;

import com.obraren.vipgift.business.event.BaseEvent;

public class MainPageEvent extends BaseEvent {

    public MainPageEvent() {

    }
}
