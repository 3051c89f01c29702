package com.obraren.vipgift.base.utils;

/**
 * The server's clock: the offset between the time the server last told and this device's clock.
 */
public class ServerTimeManager {

    private static volatile ServerTimeManager instance;
    private long offset;

    public static ServerTimeManager getInstance() {
        if (instance == null) {
            synchronized (ServerTimeManager.class) {
                if (instance == null) {
                    instance = new ServerTimeManager();
                }
            }
        }
        return instance;
    }

    public void initServerTime(long serverTime) {
        offset = serverTime - System.currentTimeMillis();
    }

    /**
     * The server's time now, or the device's time before the server told its own.
     */
    public long getServerTime() {
        return System.currentTimeMillis() + offset;
    }
}
