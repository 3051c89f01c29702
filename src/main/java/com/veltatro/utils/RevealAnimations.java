/*
 * Builds view animations: a circular reveal that uses the platform API on Lollipop and newer and
 * the CanCircularRevealLayout builder below it, a background color animator, and a scroll
 * animation for ScrollView. The returned Animators are not started, so the caller must start them,
 * while smoothScrollTo starts its animation itself.
 */
package com.veltatro.utils;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ScrollView;

import com.veltatro.component.view.CanCircularRevealLayout;

public class RevealAnimations {
    public static Animator createCircularReveal(View view, int x, int y,
                                                float startRadius, float endRadius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return ViewAnimationUtils.createCircularReveal(view, x, y, startRadius, endRadius);
        } else {
            return CanCircularRevealLayout.CircularRevealBuilder
                    .on(view)
                    .centerX(x)
                    .centerY(y)
                    .startRadius(startRadius)
                    .endRadius(endRadius)
                    .create();
        }
    }

    public static Animator changeBackgroundColor(View view, int from, int to) {
        // ObjectAnimator finds setBackgroundColor by reflection from the property name;
        // interpolating the packed color ints numerically would give wrong intermediate colors,
        // hence the ArgbEvaluator set next.
        ValueAnimator animation = ObjectAnimator.ofInt(view, "backgroundColor", from, to);
        animation.setEvaluator(new ArgbEvaluator());
        return animation;
    }

    /**
     * 平滑滚动到对应位置
     *
     * @param scrollView view
     * @param toPos      目标位置
     */
    public static void smoothScrollTo(final ScrollView scrollView, final int toPos, int duration, Animation.AnimationListener listener) {
        // The start position is captured once, when the call is made, not when the animation
        // begins.
        final int startPos = scrollView.getScrollY();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Linear blend from start to target: start 100, target 500 and interpolatedTime
                // 0.25 give 200; the cast truncates fractions.
                int delta = (int) (startPos + (toPos - startPos) * interpolatedTime);
                scrollView.setScrollY(delta);
            }
        };
        animation.setDuration(duration);
        animation.setAnimationListener(listener);
        // The Animation only serves as a per-frame timer; the Transformation is left unchanged, so
        // the view itself is not moved or scaled, only its scroll offset changes.
        scrollView.startAnimation(animation);
    }


    /**
     * Passing a null listener means no start or end callbacks.
     */
    public static void smoothScrollTo(final ScrollView scrollView, final int toPos, int duration) {
        RevealAnimations.smoothScrollTo(scrollView, toPos, duration, null);
    }
}
