/*
 * An accessibility service that passes every event it receives, together with itself, to the
 * BoostManager built from the application context, and ignores interrupts.
 */
package com.lorvaria.cleaner.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import com.lorvaria.cleaner.boost.BoostManager;

public class CleanerAccessibilityService extends AccessibilityService {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        BoostManager.getInstance(getApplicationContext()).onAccessibilityEvent(event,this);
    }

    @Override
    public void onInterrupt() {

    }
}
