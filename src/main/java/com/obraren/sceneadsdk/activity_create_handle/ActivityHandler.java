package com.obraren.sceneadsdk.activity_create_handle;

import android.app.Activity;

/**
 * Per-activity hook, chosen by ActivityHandlerDispatcher from the activity's class name.
 */
public interface ActivityHandler {
    void handle(Activity activity);
}
