package com.obraren.vipgift.main.red;

/**
 * Asks the red-packet waterfall to come to the top; forcibly scrolls it even when the user moved it.
 */
public class RedPacketStateEvent {

    public boolean forcibly;
}
