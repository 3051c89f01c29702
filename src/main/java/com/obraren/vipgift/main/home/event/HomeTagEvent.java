/*
 * Event about the home tab, whose code says whether the home scroll position changed, the first
 * tag was picked or the user switched to the home tab; an optional payload goes to BaseEvent.
 */
package com.obraren.vipgift.main.home.event;

import com.obraren.vipgift.business.event.BaseEvent;

/**
 * 首页被选中事件通知
 */

public class HomeTagEvent extends BaseEvent {
    public static final int WHAT_TAG_SCROLL = 1;//被选中首页滚动位置
    public static final int WHAT_TAG_SELECT = 2;//第一个标签

    public static final int WHAT_TAG_TAB_SELECT = 3;//切到首页tab

    public HomeTagEvent() {
    }

    public HomeTagEvent(int event) {
        super(event);
    }

    public HomeTagEvent(int event, Object data) {
        super(event, data);
    }
}
