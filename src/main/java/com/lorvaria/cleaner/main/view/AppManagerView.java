/*
 * Draws two copies of an icon stacked around the centre of a filled circle and animates them in
 * steps. The end listener of each step sets the state and starts the next ValueAnimator. onDraw
 * picks a drawing method by state; that method reads the step's fraction and calls invalidate to
 * keep frames coming. setViewState runs startAnimator and then flyAnimator, which moves both icons
 * down and then tells the registered callback. The spin animators are chained to one another by
 * their own listeners, and their draw methods tilt both icons about the centre by a few degrees.
 */
package com.lorvaria.cleaner.main.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.lorvaria.cleaner.R;

public class AppManagerView extends View {
    private float radius;
    private float centerX;
    private float centerY;
    private Paint circlePaint;

    // 应用管理icon
    private BitmapDrawable firstDrawable;
    /**
     * Both bitmaps come from the same drawable resource, so the upper and lower icons look
     * identical.
     */
    private Bitmap firstBitmap;
    // 应用管理icon
    private BitmapDrawable secondDrawable;
    private Bitmap secondBitmap;

    private AnimationEndCallback callback;
    // 动画状态
    private int state = 0;

    // view状态们
    private static final int STATE_IDLE = 0;
    // 右转
    private static final int STATE_ROTATE_RIGHT = 1;
    // 小幅右转
    private static final int STATE_ROTATE_SLOW = 2;
    // 向左转
    private static final int STATE_ROTATE_LEFT = 3;
    // 小幅左转
    private static final int STATE_ROTATE_FAST = 4;
    // 再次向右转
    private static final int STATE_REPEAT = 5;
    /**
     * STATE_REPEAT and STATE_ROTATE_LEFT_AGAIN reuse the right-spin and slow-spin drawing,
     * STATE_ROTATE_END draws the still pose, and STATE_FINISH has no case, so only the circle
     * remains.
     */
    private static final int STATE_ROTATE_LEFT_AGAIN = 6;
    private static final int STATE_ROTATE_END = 7;
    private static final int STATE_FLY = 8;
    private static final int STATE_FINISH = 9;

    // 短持续时间
    private static final int DURATION_SHORT = 100;
    // 长持续时间
    private static final int DURATION_LONG = 400;

    // 1-开始动画
    private ValueAnimator startAnimator = ValueAnimator.ofFloat(0, 1);
    // 2向右转
    private ValueAnimator spinRightAnimator = ValueAnimator.ofFloat(0, 1);
    // 小幅右转
    private ValueAnimator spinSlowAnimator = ValueAnimator.ofFloat(0, 1);
    // 3向左转
    private ValueAnimator spinLeftAnimator = ValueAnimator.ofFloat(0, 1);
    // 小幅左转
    private ValueAnimator spinFastAnimator = ValueAnimator.ofFloat(0, 1);
    private ValueAnimator leftAgainAnimator = ValueAnimator.ofFloat(0, 1);
    private ValueAnimator endAnimator = ValueAnimator.ofFloat(0, 1);
    // 图标下移
    private ValueAnimator flyAnimator = ValueAnimator.ofFloat(0, 1);

    public AppManagerView(Context context) {
        super(context);

        loadBitmaps();
    }

    public AppManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadBitmaps();
    }

    public AppManagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadBitmaps();
    }

    /**
     * Resets to the still pose and starts the chain again on the same animator instances.
     */
    public void setViewState() {
        state = STATE_IDLE;
        invalidate();
        startAnimations();
    }

    /**
     * Resets only the state; a running animator still moves the state on when it ends.
     */
    public void setStaticState() {
        state = STATE_IDLE;
        invalidate();
    }

    private void loadBitmaps() {
        // The casts need a bitmap-backed drawable; any other drawable type throws
        // ClassCastException.
        firstDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.main_activity_item_appmanager);
        firstBitmap = firstDrawable.getBitmap();
        secondDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.main_activity_item_appmanager);
        secondBitmap = secondDrawable.getBitmap();
    }

    private void startAnimations() {
        // Clears end listeners from an earlier call so that each animator here gets exactly one
        // listener per restart.
        startAnimator.removeAllListeners();
        spinRightAnimator.removeAllListeners();
        spinLeftAnimator.removeAllListeners();
        leftAgainAnimator.removeAllListeners();
        endAnimator.removeAllListeners();
        flyAnimator.removeAllListeners();
        // 开始动画
        startAnimator.setDuration(DURATION_SHORT);
        startAnimator.start();
        startAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // From the start step the sequence goes directly into the fly step.
                state = STATE_FLY;
                postInvalidate();
                flyAnimator.start();
            }
        });

        // The spin chain runs right, then left, then leftAgainAnimator, then endAnimator, which
        // hands over to the fly step the same way startAnimator does.
        spinRightAnimator.setDuration(DURATION_SHORT);
        spinRightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                state = STATE_ROTATE_LEFT;
                spinLeftAnimator.start();
            }
        });

        spinLeftAnimator.setDuration(DURATION_SHORT);
        spinLeftAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // STATE_REPEAT is drawn by drawSpinRight, which reads spinRightAnimator. That
                // animator has ended by now, so its fraction stays at 1 and the icons hold the
                // 6-degree tilt.
                state = STATE_REPEAT;
                leftAgainAnimator.start();
            }
        });

        leftAgainAnimator.setDuration(DURATION_SHORT);
        leftAgainAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // STATE_ROTATE_END draws the still pose while endAnimator runs.
                state = STATE_ROTATE_END;
                endAnimator.start();
            }
        });

        endAnimator.setDuration(DURATION_SHORT);
        endAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                state = STATE_FLY;
                postInvalidate();
                flyAnimator.start();
            }
        });

        flyAnimator.setDuration(DURATION_LONG);
        flyAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // STATE_FINISH has no onDraw case, so after this only the circle is drawn.
                state = STATE_FINISH;
                if (callback != null) {
                    callback.drawFullScrenRound();
                }
            }
        });
    }

    /**
     * Holds a single callback: a later call replaces the earlier one, and null disables it.
     */
    public void addAninationEndCallback(AppManagerView.AnimationEndCallback callback) {
        this.callback = callback;
    }

    public interface AnimationEndCallback {
        void drawFullScrenRound();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division happens before widening: a width of 201 gives a centre and radius of
        // 100.
        centerX = w / 2;
        centerY = h / 2;
        radius = w / 2;

        circlePaint = new Paint();
        circlePaint.setColor(getResources().getColor(R.color.main_activity_app_manager_bg_color));
        circlePaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both bitmaps have to be usable; otherwise nothing is drawn, not even the circle.
        if (firstBitmap == null || firstBitmap.isRecycled() || secondBitmap == null || secondBitmap.isRecycled()) {
            return;
        }

        // The circle is drawn first so the icons sit on top of it.
        canvas.drawCircle(centerX, centerY, radius, circlePaint);
        switch (state) {
            case STATE_IDLE:
                drawIdle(canvas);
                break;
            case STATE_ROTATE_RIGHT:
                drawSpinRight(canvas);
                break;
            case STATE_ROTATE_SLOW:
                drawSpinSlow(canvas);

                break;
            case STATE_ROTATE_LEFT:
                drawSpinLeft(canvas);

                break;
            case STATE_ROTATE_FAST:
                drawSpinFast(canvas);
                break;
            case STATE_REPEAT:
                drawSpinRight(canvas);
                break;
            case STATE_ROTATE_LEFT_AGAIN:
                drawSpinSlow(canvas);
                break;
            case STATE_ROTATE_END:
                drawIdle(canvas);
                break;
            case STATE_FLY:
                drawRise(canvas);
                break;
        }
    }

    private void drawIdle(Canvas canvas) {
        canvas.save();
        canvas.translate(centerX, centerY);
        // With the origin at the centre, the lower icon's top sits a sixth of its height below the
        // centre and the upper icon ends exactly at the centre. For an icon 60 tall, the lower one
        // spans y 10 to 70 and the upper one spans -60 to 0.
        canvas.drawBitmap(firstBitmap, -firstBitmap.getWidth() / 2, firstBitmap.getHeight() / 6, circlePaint);
        canvas.drawBitmap(secondBitmap, -secondBitmap.getWidth() / 2, -secondBitmap.getHeight(), circlePaint);

        canvas.restore();
    }

    private void drawSpinRight(Canvas canvas) {
        float rate = spinRightAnimator.getAnimatedFraction();
        canvas.save();
        canvas.translate(centerX, centerY);
        // Rotates about the circle centre: rate 0.5 tilts the icons 3 degrees clockwise, and the
        // full run tilts them 6.
        canvas.rotate(rate * 6);
        canvas.drawBitmap(firstBitmap, -firstBitmap.getWidth() / 2, firstBitmap.getHeight() / 6, circlePaint);
        canvas.drawBitmap(secondBitmap, -secondBitmap.getWidth() / 2, -secondBitmap.getHeight(), circlePaint);

        canvas.restore();

        invalidate();
    }

    private void drawSpinSlow(Canvas canvas) {
        float rate = spinSlowAnimator.getAnimatedFraction();
        canvas.save();
        canvas.translate(centerX, centerY);
        // Half the swing of drawSpinRight, at most 3 degrees clockwise.
        canvas.rotate(rate * 3);
        canvas.drawBitmap(firstBitmap, -firstBitmap.getWidth() / 2, firstBitmap.getHeight() / 6, circlePaint);
        canvas.drawBitmap(secondBitmap, -secondBitmap.getWidth() / 2, -secondBitmap.getHeight(), circlePaint);

        canvas.restore();

        invalidate();
    }

    private void drawSpinLeft(Canvas canvas) {
        float rate = spinLeftAnimator.getAnimatedFraction();
        canvas.save();
        canvas.translate(centerX, centerY);
        // Same as drawSpinRight but counter-clockwise, reaching -6 degrees.
        canvas.rotate(-rate * 6);
        canvas.drawBitmap(firstBitmap, -firstBitmap.getWidth() / 2, firstBitmap.getHeight() / 6, circlePaint);
        canvas.drawBitmap(secondBitmap, -secondBitmap.getWidth() / 2, -secondBitmap.getHeight(), circlePaint);

        canvas.restore();

        invalidate();
    }

    private void drawSpinFast(Canvas canvas) {
        float rate = spinFastAnimator.getAnimatedFraction();
        canvas.save();
        canvas.translate(centerX, centerY);
        // Counter-clockwise, at most 3 degrees.
        canvas.rotate(-rate * 3);
        canvas.drawBitmap(firstBitmap, -firstBitmap.getWidth() / 2, firstBitmap.getHeight() / 6, circlePaint);
        canvas.drawBitmap(secondBitmap, -secondBitmap.getWidth() / 2, -secondBitmap.getHeight(), circlePaint);

        canvas.restore();

        invalidate();
    }

    private void drawRise(Canvas canvas) {
        float rate = flyAnimator.getAnimatedFraction();
        canvas.save();
        canvas.translate(centerX, centerY);
        // The lower icon moves 120 px down over the whole run; rate 0.5 puts it 60 px lower.
        canvas.drawBitmap(firstBitmap, -firstBitmap.getWidth() / 2, firstBitmap.getHeight() / 6 + rate * 120, circlePaint);

        // The upper icon waits until 80% of the run, then covers the same 120 px in the last 20%
        // via (rate - 0.8) * 5 * 120. Rate 0.9 gives 60 and rate 1 gives 120, so both icons end
        // the run shifted by the same amount.
        if (rate < 0.8f) {
            canvas.drawBitmap(secondBitmap, -secondBitmap.getWidth() / 2, -secondBitmap.getHeight(), circlePaint);
        } else {
            canvas.drawBitmap(secondBitmap, -secondBitmap.getWidth() / 2, -secondBitmap.getHeight() + (rate - 0.8f) * 5 * 120, circlePaint);
        }

        canvas.restore();

        // Keeps requesting frames so the positions follow flyAnimator's fraction.
        invalidate();
    }
}
