package com.quavafen.stepaward.business.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the created activities that StepGiftApplication hands over, until they are destroyed.
 */
public class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void onCreate(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void onDestroy(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity tracked = iterator.next().get();
            if (tracked == null || tracked == activity) {
                iterator.remove();
            }
        }
    }
}
