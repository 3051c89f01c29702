package com.lorvaria.cleaner.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Clickable text that draws a growing circle of the ripple colour from the touch point.
 */
public class RippleButton extends TextView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mX;
    private float mY;
    private float mRadius;

    public RippleButton(Context context) {
        this(context, null);
    }

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setRippleColor(Color.GRAY, 0.2f);
    }

    /**
     * @param alpha opacity of the ripple, 0 to 1
     */
    public void setRippleColor(int color, float alpha) {
        mPaint.setColor(color);
        mPaint.setAlpha((int) (alpha * 255));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled() && event.getAction() == MotionEvent.ACTION_DOWN) {
            mX = event.getX();
            mY = event.getY();
            ValueAnimator animator = ValueAnimator.ofFloat(0f, (float) Math.hypot(getWidth(), getHeight()));
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mRadius = animation.getAnimatedFraction() >= 1f ? 0 : (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRadius > 0) {
            canvas.drawCircle(mX, mY, mRadius, mPaint);
        }
    }
}
