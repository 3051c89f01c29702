package com.obraren.vipgift.business.event;

/**
 * An EventBus message: what tells the kind, data carries the payload.
 */
public class BaseEvent {

    private int what;
    private Object data;

    public BaseEvent() {
    }

    public BaseEvent(int what) {
        this.what = what;
    }

    public BaseEvent(int what, Object data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
