package com.lorvaria.cleaner.utils;

import android.transition.Transition;

/**
 * Helpers for activity transitions.
 */
public class TransitionUtils {

    /**
     * A transition listener that only needs the end.
     */
    public abstract static class TransitionEndListener implements Transition.TransitionListener {

        @Override
        public void onTransitionStart(Transition transition) {
        }

        @Override
        public void onTransitionCancel(Transition transition) {
        }

        @Override
        public void onTransitionPause(Transition transition) {
        }

        @Override
        public void onTransitionResume(Transition transition) {
        }
    }
}
