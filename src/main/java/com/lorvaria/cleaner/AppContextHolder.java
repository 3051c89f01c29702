package com.lorvaria.cleaner;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Gives code without a Context of its own the application context.
 */
public class AppContextHolder {
    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * @return the context set with setContext, or else the application the process runs
     */
    @SuppressLint("PrivateApi")
    public static Context getContext() {
        if (sContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                sContext = (Context) app;
            } catch (Exception e) {
                return null;
            }
        }
        return sContext;
    }
}
