package com.quavafen.stepaward.business.event;

/**
 * Posted when the fruit game page has mounted; the state tells which.
 */
public class FruitGameMountEvent {

    private final int state;

    public FruitGameMountEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
