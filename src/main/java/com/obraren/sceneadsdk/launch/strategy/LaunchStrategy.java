package com.obraren.sceneadsdk.launch.strategy;

import android.content.Context;

/**
 * One way to handle a launch request; returns true when it handled it.
 */
public abstract class LaunchStrategy {
    public abstract boolean doLaunchSelf(Context context, String launchParams);
}
