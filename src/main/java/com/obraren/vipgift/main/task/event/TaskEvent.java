/*
 * Event type for task and sign-in updates that carries a "what" code and an optional object
 * through BaseEvent. The constants 3 to 7 are the codes; TaskManager posts codes 3 and 7.
 */
package com.obraren.vipgift.main.task.event;

import com.obraren.vipgift.business.event.BaseEvent;

public class TaskEvent extends BaseEvent {
	/**
	 * 连续签到金币状态更新
	 */
	public static final int WHAT_SIGNIN_COIN_STATUS_UPDATE = 3;

	//签到倒计时
	/**
	 * 签到拥有剩余时间
	 */
	public static final int HAS_REMAINING_AMOUNT = 4;

	/**
	 * 签到没有剩余时间
	 */
	public static final int NONE_REMAINING_AMOUNT = 5;

	/**
	 * 签到时间到期
	 */
	public static final int EXPIRE_REMAINING_AMOUNT = 6;

	/**
	 * 签到今日状态更新
	 */
	public static final int WHAT_SIGNIN_TODAY_STATUS_UPDATE = 7;

	public TaskEvent() {
	}

	public TaskEvent(int what) {
		super(what);
	}

	public TaskEvent(int what, Object obj) {
		super(what, obj);
	}

}
