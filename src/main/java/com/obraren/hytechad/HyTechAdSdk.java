package com.obraren.hytechad;

/**
 * Debug switch of the HongYi ad integration.
 */
public class HyTechAdSdk {
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
