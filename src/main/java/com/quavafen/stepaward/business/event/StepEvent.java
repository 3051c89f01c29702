package com.quavafen.stepaward.business.event;

/**
 * Today's step count, posted when it changes.
 */
public class StepEvent {

    private final int stepNum;

    public StepEvent(int stepNum) {
        this.stepNum = stepNum;
    }

    public int getStepNum() {
        return stepNum;
    }
}
