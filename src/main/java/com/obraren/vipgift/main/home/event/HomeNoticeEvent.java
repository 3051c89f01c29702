package com.obraren.vipgift.main.home.event;

import com.obraren.vipgift.business.event.BaseEvent;

/**
 * 首页通知事件
 */

public class HomeNoticeEvent extends BaseEvent {
}
