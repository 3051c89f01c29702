package com.lorvaria.cleaner.transition;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

/**
 * Opens a feature page as a circle growing out of the shared element it was started from (e.g.
 * the feature's icon on the home screen, with the transition name TRANSITION_NAME).
 */
public class CircleTransform {

    public static final String TRANSITION_NAME = "cleaner_circle_transform";

    /**
     * Makes target the shared element of this page and reveals it with a growing circle.
     */
    public static void setup(Activity activity, View target) {
        target.setTransitionName(TRANSITION_NAME);
        activity.getWindow().setSharedElementEnterTransition(new CircleReveal());
    }

    private static class CircleReveal extends Transition {

        private static final String BOUNDS = "cleaner:circle:bounds";

        private void capture(TransitionValues values) {
            View view = values.view;
            values.values.put(BOUNDS, new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
        }

        @Override
        public void captureStartValues(TransitionValues values) {
            capture(values);
        }

        @Override
        public void captureEndValues(TransitionValues values) {
            capture(values);
        }

        @Override
        public Animator createAnimator(ViewGroup sceneRoot, TransitionValues start, TransitionValues end) {
            if (start == null || end == null) {
                return null;
            }
            Rect from = (Rect) start.values.get(BOUNDS);
            Rect to = (Rect) end.values.get(BOUNDS);
            View view = end.view;
            // The circle grows from the start element's size to the diagonal of the page.
            float startRadius = Math.min(from.width(), from.height()) / 2f;
            float endRadius = (float) Math.hypot(to.width(), to.height());
            return ViewAnimationUtils.createCircularReveal(view, from.centerX() - to.left,
                    from.centerY() - to.top, startRadius, endRadius);
        }
    }
}
