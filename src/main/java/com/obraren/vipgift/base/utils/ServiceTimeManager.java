package com.obraren.vipgift.base.utils;

/**
 * The server's clock under its other name; the same clock as ServerTimeManager.
 */
public class ServiceTimeManager {

    private static final ServiceTimeManager INSTANCE = new ServiceTimeManager();

    public static ServiceTimeManager getInstance() {
        return INSTANCE;
    }

    public long getServiceTime() {
        return ServerTimeManager.getInstance().getServerTime();
    }
}
