/*
 * Carries the stage of the bottom tab data fetch as a what code, optionally with a payload object.
 * MainTabModel posts 1 before the request, 2 with the parsed MainTabDataBean, and 3 with the
 * exception or VolleyError.
 */
package com.obraren.vipgift.main.main.event;

import com.obraren.vipgift.business.event.BaseEvent;

/**
 * 处理首页Tab相关的事件
 */
public class MainTabEvent extends BaseEvent{
    /**开始获取底部Tab数据*/
    public static final int WHAT_GET_MAIN_TAB_START = 1;
    /**获取底部Tab数据成功*/
    public static final int WHAT_GET_MAIN_TAB_SUCCESS = 2;
    /**获取底部Tab数据失败*/
    public static final int WHAT_GET_MAIN_TAB_FAIL = 3;

    public MainTabEvent() {
    }

    public MainTabEvent(int what) {
        super(what);
    }

    public MainTabEvent(int what, Object object) {
        super(what, object);
    }


}
