package com.obraren.vipgift.business.event;

/**
 * A push message: what 16 carries an event code and its JSON data.
 */
public class PushEvent extends BaseEvent {

    private Integer eventCode;

    public PushEvent(int what, Integer eventCode, Object data) {
        super(what, data);
        this.eventCode = eventCode;
    }

    public Integer getEventCode() {
        return eventCode;
    }
}
