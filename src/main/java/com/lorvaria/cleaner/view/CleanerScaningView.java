package com.lorvaria.cleaner.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Scanning animation: a background colour with a light band sweeping from top to bottom.
 */
public class CleanerScaningView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBgColor = Color.parseColor("#64caff");
    private float mProgress;
    private ValueAnimator mAnimator;

    public CleanerScaningView(Context context) {
        this(context, null);
    }

    public CleanerScaningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgColor(int color) {
        mBgColor = color;
        invalidate();
    }

    public void startAnimation() {
        stopAnimation();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(1500);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mBgColor);
        float bandHeight = getHeight() / 6f;
        float top = mProgress * (getHeight() + bandHeight) - bandHeight;
        mPaint.setColor(Color.argb(0x40, 0xff, 0xff, 0xff));
        canvas.drawRect(0, top, getWidth(), top + bandHeight, mPaint);
    }
}
