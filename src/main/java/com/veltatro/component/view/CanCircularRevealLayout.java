package com.veltatro.component.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * Circular reveal for platforms without ViewAnimationUtils: the view grows from its centre point
 * while fading in.
 */
public class CanCircularRevealLayout {

    public static class CircularRevealBuilder {
        private final View view;
        private int centerX;
        private int centerY;
        private float startRadius;
        private float endRadius;

        private CircularRevealBuilder(View view) {
            this.view = view;
        }

        public static CircularRevealBuilder on(View view) {
            return new CircularRevealBuilder(view);
        }

        public CircularRevealBuilder centerX(int centerX) {
            this.centerX = centerX;
            return this;
        }

        public CircularRevealBuilder centerY(int centerY) {
            this.centerY = centerY;
            return this;
        }

        public CircularRevealBuilder startRadius(float startRadius) {
            this.startRadius = startRadius;
            return this;
        }

        public CircularRevealBuilder endRadius(float endRadius) {
            this.endRadius = endRadius;
            return this;
        }

        public Animator create() {
            view.setPivotX(centerX);
            view.setPivotY(centerY);
            float from = endRadius == 0 ? 0 : startRadius / endRadius;
            float to = endRadius == 0 ? 0 : 1f;
            if (endRadius < startRadius) {
                from = startRadius == 0 ? 0 : 1f;
                to = startRadius == 0 ? 0 : endRadius / startRadius;
            }
            return ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to));
        }
    }
}
