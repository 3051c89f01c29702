package com.quavafen.stepaward.business.event;

/**
 * Posted when the server tells whether this install's activity channel is a PDD channel.
 */
public class PddChannelChangeEvent {

    private final boolean pddChannel;

    public PddChannelChangeEvent(boolean pddChannel) {
        this.pddChannel = pddChannel;
    }

    public boolean isPddChannel() {
        return pddChannel;
    }
}
