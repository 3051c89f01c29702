/*
 * Offers a static trackEvent(category, action, label) call with an empty body.
 */
package com.lorvaria.cleaner.setting;

public class EventTracker {
    public static void trackEvent(String category, String action, String label) {
    }
}
