/*
 * Event with no members of its own; its class alone identifies it.
 */
package com.obraren.vipgift.main.main.event;

import com.obraren.vipgift.business.event.BaseEvent;

public class MainSimpleEvent extends BaseEvent {
}
