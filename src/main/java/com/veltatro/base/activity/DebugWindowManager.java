package com.veltatro.base.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug record of the open activity windows and of the one that has focus.
 */
public class DebugWindowManager {
    private static DebugWindowManager instance;
    private final List<String> windows = new ArrayList<>();
    private String focusedWindow;

    public static synchronized DebugWindowManager get(Activity activity) {
        if (instance == null) {
            instance = new DebugWindowManager();
        }
        return instance;
    }

    public synchronized void addWindow(Activity activity) {
        windows.add(nameOf(activity));
    }

    public synchronized void removeWindow(Activity activity) {
        String name = nameOf(activity);
        windows.remove(name);
        if (name.equals(focusedWindow)) {
            focusedWindow = null;
        }
    }

    public synchronized void setFocusedWindow(Activity activity) {
        focusedWindow = nameOf(activity);
    }

    private static String nameOf(Activity activity) {
        return activity.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(activity));
    }
}
