package com.lorvaria.cleaner;

import android.content.Context;

/**
 * Holds the application context for the cleaner and app-lock code. The app's start calls
 * init once, before any screen or service of these areas runs.
 */
public class AppContextHolder {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
