package com.obraren.vipgift.main.scenead;

import android.content.Context;

/**
 * Opens the mall page a launch request asks for.
 */
public interface LaunchHandle {

    void jumpPage(Context context, LaunchParamsBean launchParamsBean);
}
