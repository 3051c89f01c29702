package com.obraren.vipgift.main.home.event;

import com.obraren.vipgift.business.event.BaseEvent;

/**
 * 首页后台广播事件处理
 */

public class HomeBroadcastEvent extends BaseEvent {
}
