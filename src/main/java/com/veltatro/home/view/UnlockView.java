/*
 * A slide-to-unlock view built from exactly three children: the first is a handle the user drags
 * down, the second a cover kept above the view's top edge, and the one with id back a layer that
 * fades in. Dragging the handle moves it and the cover down together, fading the handle out and
 * the back in, clamped to slideRange. On release it opens if dragged past half the cover's height
 * or flung faster than 300 pixels per second, otherwise it springs back. While closed the handle
 * wobbles with a repeating rotation, and touches are handled only in the closed state.
 */
package com.veltatro.home.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import com.veltatro.component.adapter.AnimationEndAdapter;
import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UnlockView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * 解锁范围的高度，用于滑动的slide的范围
     */
    private int slideRange;

    private View slideView;
    private View coverView;
    private View backView;

    /**
     * Measured sizes refreshed on each onMeasure; slideRange and the open threshold derive from
     * them.
     */
    private int coverHeight;
    private int halfCoverHeight;
    private int viewHeight;

    private float touchDownY;

    private float backMaxAlpha = 1.0f;


    /**
     * 用于移动释放的时候。正在滑动的速度
     */
    private VelocityTracker velocityTracker;
    /**
     * 最大滑动速度
     */
    private int maxFlingVelocity;
    /**
     * Last vertical velocity in pixels per second, computed on DOWN and MOVE; ACTION_UP returns
     * before recomputing, so it reads the value from the previous event.
     */
    private float yVelocity = 0;

    private Context context;
    private RotateRestartTask restartTask;
    private RotateAnimation rotateAnimation;
    /**
     * Peak swing of the wobble in degrees.
     */
    private float rotateAngle = 10F;

    public interface SlideState {
        int OPEN = 0;
        int CLOSE = 1;
    }

    /**
     * The view starts closed, so the handle accepts drags immediately.
     */
    private int state = SlideState.CLOSE;

    public UnlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        maxFlingVelocity = ViewConfiguration.get(this.context).getScaledMaximumFlingVelocity();
        restartTask = new RotateRestartTask();
    }

    public UnlockView(Context context) {
        this(context, null);
    }

    public UnlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Example: view height 800 and cover height 200 give halfCoverHeight 100 and slideRange 100 +
     * 400 = 500, the distance at which the handle is fully faded.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewHeight = getMeasuredHeight();
        coverHeight = coverView.getMeasuredHeight();
        halfCoverHeight = coverHeight / 2;
        slideRange = halfCoverHeight + viewHeight / 2;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Layout places the cover at its normal spot, so each pass shifts it up by its full height
        // to hide it above the view.
        coverView.offsetTopAndBottom(-coverHeight);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The wobble starts once the view has a size, after onFinishInflate has set slideView.
        startRotateAnimation();
    }

    @Override
    protected void onFinishInflate() {

        if (getChildCount() != 3) {
            throw new IllegalStateException("必须有3个子View");
        }

        // The first two children are the slide and the cover; the back is found by its id.
        slideView = getChildAt(0);
        coverView = getChildAt(1);
        backView = findViewById(R.id.back);

        slideView.setOnTouchListener(this);
        slideView.setOnClickListener(this);
        super.onFinishInflate();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Drags are ignored once open; the wobble is stopped as soon as the handle is touched.
        if (v == slideView && getState() == SlideState.CLOSE) {
            stopRotateAnimation();
            // 整个手势共用一个速度追踪器，抬起时回收
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownY = event.getRawY();
                    break;
                // currentX holds the vertical drag distance. With halfCoverHeight 100, a release
                // 150 pixels down opens; a release at 80 with velocity 200 closes.
                case MotionEvent.ACTION_UP: {
                    float currentX = event.getRawY() - touchDownY;
                    if (currentX > halfCoverHeight || yVelocity > 300) {
                        animateOpen(currentX);
                    } else {
                        animateClose(currentX);
                    }
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    return super.onTouchEvent(event);
                }
                case MotionEvent.ACTION_MOVE:
                    break;
                // A cancelled gesture animates back from the handle's current translation.
                case MotionEvent.ACTION_CANCEL: {
                    animateClose(slideView.getTranslationY());
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    return super.onTouchEvent(event);
                }
                default:
                    return super.onTouchEvent(event);
            }

            int pointerId = event.getPointerId(0);
            // Units of 1000 give pixels per second, capped at the platform's maximum fling
            // velocity.
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            yVelocity = velocityTracker.getYVelocity(pointerId);

            //当前手指移动距离
            float currentMoveY = event.getRawY() - touchDownY;
            // Upward drags clamp to 0 and long drags to slideRange, so alphas stay within 0 to 1;
            // at 250 of 500 the handle and back layer are both at alpha 0.5.
            if (currentMoveY < 0) {
                currentMoveY = 0;
            } else if (currentMoveY > slideRange) {
                currentMoveY = slideRange;
            }

            slideView.setTranslationY(currentMoveY);
            slideView.setAlpha(1 - currentMoveY / slideRange);

            coverView.setTranslationY(currentMoveY);
            backView.setAlpha(backMaxAlpha * currentMoveY / slideRange);
        }
        return super.onTouchEvent(event);
    }

    private void startRotateAnimation() {
        // Relative-to-self pivot at the horizontal center and top edge; CycleInterpolator(3)
        // swings three times each way between plus and minus 10 degrees over 3000 ms.
        rotateAnimation = new RotateAnimation(0, -rotateAngle, 1, 0.5f, 1, 0);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setDuration(3000);
        rotateAnimation.setInterpolator(new CycleInterpolator(3));
        rotateAnimation.setAnimationListener(
                new AnimationEndAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        slideView.clearAnimation();
                        // After each run the animation is cleared and restarted 3000 ms later by
                        // restartTask, giving a pause between wobbles.
                        postDelayed(restartTask, 3000);
                    }
                });
        slideView.startAnimation(rotateAnimation);
    }

    private void stopRotateAnimation() {
        if (rotateAnimation.hasStarted()) {
            removeCallbacks(restartTask);
            rotateAnimation.cancel();
            slideView.clearAnimation();
        }
    }

    /**
     * Returns handle and cover from currentX to 0 over 200 ms, restoring handle alpha and fading
     * the back out, then marks the view closed and restarts the wobble.
     */
    private void animateClose(float currentX) {
        ObjectAnimator.ofFloat(slideView, "alpha", 1 - (currentX / slideRange), 1).setDuration(200).start();

        ObjectAnimator.ofFloat(coverView, "translationY", currentX, 0).setDuration(200).start();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(slideView, "translationY", currentX, 0).setDuration(200);
        objectAnimator.start();
        float start = currentX / slideRange * backMaxAlpha;
        ObjectAnimator.ofFloat(backView, "alpha", start, 0).setDuration(200).start();
        backView.setClickable(false);
        setStateClose();
        startRotateAnimation();
    }

    /**
     * Carries handle and cover to slideRange over 200 ms, fading the handle out and the back to
     * backMaxAlpha, and makes the back clickable.
     */
    private void animateOpen(float currentX) {

        ObjectAnimator.ofFloat(slideView, "alpha", 1 - (currentX / slideRange), 0).setDuration(200).start();
        ObjectAnimator.ofFloat(coverView, "translationY", currentX, slideRange).setDuration(200).start();
        ObjectAnimator.ofFloat(slideView, "translationY", currentX, slideRange).setDuration(200).start();
        ObjectAnimator.ofFloat(backView, "alpha", currentX / slideRange * backMaxAlpha, backMaxAlpha).setDuration(200).start();

        backView.setClickable(true);
        setStateOpen();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        v.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Fades the whole view out and sets it GONE when the animation ends.
     */
    private void hideWithFadeOut() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        anim.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
            }
        });
        startAnimation(anim);
    }

    /**
     * 重新开始旋转动画
     */
    private class RotateRestartTask implements Runnable {
        @Override
        public void run() {
            slideView.startAnimation(rotateAnimation);
        }
    }

    public void setStateOpen() {
        this.state = SlideState.OPEN;
    }

    public void setStateClose() {
        this.state = SlideState.CLOSE;
    }

    public int getState() {
        return this.state;
    }

    /**
     * Animates from the fully open position back to closed.
     */
    public void close() {
        animateClose(slideRange);
    }
}
