/*
 * Event that carries an OfferwallHomeDataBean payload and an integer code. EVENT_SUCCESS and
 * EVENT_FAIL are the two codes defined here. Each constructor and accessor only passes through to
 * BaseEvent.
 */
package com.obraren.sceneadsdk.offerwall.event;

import com.obraren.sceneadsdk.event.BaseEvent;
import com.obraren.sceneadsdk.offerwall.data.OfferwallHomeDataBean;

public class OfferwallHomeEvent extends BaseEvent<OfferwallHomeDataBean> {

	/**
	 * Success and failure codes for the what field. The no-argument constructor leaves what at
	 * whatever BaseEvent sets.
	 */
	public static final int EVENT_SUCCESS = 1;
	public static final int EVENT_FAIL = 2;

	public OfferwallHomeEvent() {
	}

	public OfferwallHomeEvent(int what) {
		super(what);
	}

	public OfferwallHomeEvent(int what, OfferwallHomeDataBean offerwallHomeDataBean) {
		super(what, offerwallHomeDataBean);
	}

	@Override
	public int getWhat() {
		return super.getWhat();
	}

	@Override
	public void setWhat(int what) {
		super.setWhat(what);
	}

	@Override
	public OfferwallHomeDataBean getData() {
		return super.getData();
	}

	@Override
	public void setData(OfferwallHomeDataBean offerwallHomeDataBean) {
		super.setData(offerwallHomeDataBean);
	}
}
