package com.obraren.vipgift.base.utils;

import android.os.SystemClock;

/**
 * The server's clock: set from a server time, then advanced by the device's elapsed time, so a
 * changed device clock does not move it.
 */
public class ServerTimeManager {

    private static volatile ServerTimeManager instance;

    private long serverTime;
    private long elapsedAtInit;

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

    public synchronized void initServerTime(long serverTimeMillis) {
        serverTime = serverTimeMillis;
        elapsedAtInit = SystemClock.elapsedRealtime();
    }

    /**
     * The server's time now; the device time until a server time was given.
     */
    public synchronized long getServiceTime() {
        if (serverTime == 0) {
            return System.currentTimeMillis();
        }
        return serverTime + SystemClock.elapsedRealtime() - elapsedAtInit;
    }
}
