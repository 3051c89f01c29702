package com.lorvaria.cleaner.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawable drawn at a position and scale that its animators move. The owner view draws it on
 * each frame.
 */
public class AnimSprite {

    private final Drawable drawable;
    private float transX;
    private float transY;
    private float scale = 1f;
    private boolean needDraw = true;
    private final List<Animator> animators = new ArrayList<>();
    private AnimatorSet animatorSet;

    public AnimSprite(Context context, int drawableRes) {
        drawable = ContextCompat.getDrawable(context, drawableRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public void setPosition(float x, float y) {
        transX = x;
        transY = y;
    }

    public float getTransY() {
        return transY;
    }

    public void setNeedDraw(boolean needDraw) {
        this.needDraw = needDraw;
    }

    public boolean isNeedDraw() {
        return needDraw;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public int getIntrinsicWidth() {
        return (int) (drawable.getIntrinsicWidth() * scale);
    }

    public int getIntrinsicHeight() {
        return (int) (drawable.getIntrinsicHeight() * scale);
    }

    /**
     * An animator that moves the sprite from (startX, startY) to (endX, endY).
     */
    public ValueAnimator getTranslateAnim(final float startX, final float endX, final float startY, final float endY, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                setPosition(startX + (endX - startX) * progress, startY + (endY - startY) * progress);
            }
        });
        return animator;
    }

    /**
     * Queues an animator; startAnim plays the queued ones together.
     */
    public void play(Animator animator) {
        animators.add(animator);
    }

    /**
     * Queues animators that play one after another.
     */
    public void playSequentially(Animator... items) {
        AnimatorSet sequence = new AnimatorSet();
        sequence.playSequentially(items);
        animators.add(sequence);
    }

    public void startAnim() {
        startAnim(null);
    }

    public void startAnim(AnimatorListenerAdapter listener) {
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(new ArrayList<>(animators));
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }

    /**
     * Drops the queued animators, so the next play starts a new set.
     */
    public void cleanAnim() {
        animators.clear();
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(transX, transY);
        canvas.scale(scale, scale);
        drawable.draw(canvas);
        canvas.restore();
    }
}
