package com.obraren.vipgift.business.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the app's activities: the one on top, the one last resumed, and a hook run on every
 * resume (the vivo back popup).
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public interface VivoGoBackManagerListener {
        void onShowGoBack();
    }

    private static volatile ActivityTracker instance;

    private WeakReference<Activity> currentActivity;
    private WeakReference<Activity> resumedActivity;
    private VivoGoBackManagerListener vivoGoBackManagerListener;

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public Activity getCurrentActivityForResume() {
        return resumedActivity == null ? null : resumedActivity.get();
    }

    /**
     * The title of the page on top, or "" when there is none.
     */
    public String getCurrentPageTitle() {
        Activity activity = getCurrentActivity();
        if (activity == null || activity.getTitle() == null) {
            return "";
        }
        return activity.getTitle().toString();
    }

    public void setVivoGoBackManagerListener(VivoGoBackManagerListener listener) {
        vivoGoBackManagerListener = listener;
    }

    /**
     * Forgets the tracked pages and the resume hook.
     */
    public void destroy() {
        currentActivity = null;
        resumedActivity = null;
        vivoGoBackManagerListener = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        resumedActivity = new WeakReference<>(activity);
        if (vivoGoBackManagerListener != null) {
            vivoGoBackManagerListener.onShowGoBack();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (getCurrentActivity() == activity) {
            currentActivity = null;
        }
        if (getCurrentActivityForResume() == activity) {
            resumedActivity = null;
        }
    }
}
