package com.obraren.vipgift.main.scenead;

import android.content.Context;

/**
 * Opens the page a launch protocol names.
 */
public interface LaunchHandle {

    void jumpPage(Context context, LaunchParamsBean launchParamsBean);
}
