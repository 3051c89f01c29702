package com.quavafen.stepaward.module.appQuit;

import android.app.Activity;

/**
 * Follows the app leaving to the background and coming back: whether it is away, and since when.
 */
public class AppQuitLifecycle {

    private static boolean away;
    private static long leaveTime;

    public static void leaveApp(Activity activity) {
        away = true;
        leaveTime = System.currentTimeMillis();
    }

    public static void backToApp(Activity activity) {
        away = false;
    }
}
