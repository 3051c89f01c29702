package com.veltatro.component.adapter;

import android.view.animation.Animation;

/**
 * Animation listener with empty defaults, so users override only the callbacks they need.
 */
public abstract class AnimationEndAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
