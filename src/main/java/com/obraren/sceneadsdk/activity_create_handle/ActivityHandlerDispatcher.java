package com.obraren.sceneadsdk.activity_create_handle;

import android.app.Activity;
import android.text.TextUtils;

import com.obraren.sceneadsdk.core.AppContextHolder;

public class ActivityHandlerDispatcher {
    /**
     * Does nothing when no handler matches the activity.
     */
    public static void handle(Activity activity) {
        ActivityHandler handler = findHandler(activity);
        if (handler != null) {
            handler.handle(activity);
        }
    }

    /**
     * The game activity check is tried before the main activity check. Every call creates a new
     * handler instance.
     */
    private static ActivityHandler findHandler(Activity activity) {
        String activityName = "";
        if (activity != null) {
            activityName = activity.getClass().getName();
        }

        ActivityHandler handler = null;
        if (TextUtils.equals(activityName, GameActivityHandler.H5_GAME_ACTIVITY_CLASS)) {
            handler = new GameActivityHandler();
        } else if (AppContextHolder.getParams() != null
                && AppContextHolder.getParams().getMainActivityClass() != null
                && TextUtils.equals(AppContextHolder.getParams().getMainActivityClass().getName(), activityName)) {
            handler = new MainActivityHandler();
        }
        return handler;
    }
}
