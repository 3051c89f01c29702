package com.quavafen.stepaward.business.event;

/**
 * Tells whether steps are counted through WeChat rather than the phone's step sensor.
 */
public class WeixinStepEvent {

    private boolean weixinStep;

    public boolean isWeixinStep() {
        return weixinStep;
    }

    public void setWeixinStep(boolean weixinStep) {
        this.weixinStep = weixinStep;
    }
}
