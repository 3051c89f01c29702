package com.quavafen.stepaward.business.test;

import com.quavafen.stepaward.business.net.NetUtils;

/**
 * The debug switch. In debug mode the API host is the one chosen in EnvironmentSwitcher.
 */
public class TestConfig {

    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * True in debug mode while the chosen API host is not the release host.
     */
    public static boolean isTestHost() {
        return debug && !NetUtils.getHost(false).equals(NetUtils.getHost(true));
    }
}
