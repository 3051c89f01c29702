/*
 * Draws a faint full ring with a white arc over it; the arc's sweep shows a 0–100 percent value,
 * starting at the top. setPercent either jumps straight to the value or runs a 500 ms integer
 * animation toward it. Either way the shown percent, the optional listener and a redraw are
 * updated together. targetPercent holds the requested value so the animation callbacks can settle
 * on it.
 */
package com.lorvaria.cleaner.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CirclePercentView extends View {

    private Paint bgPaint;

    private Paint progressPaint;

    /**
     * Stroke width in pixels; it also sets the inset of the ring and the arc through padding in
     * onDraw.
     */
    private int strokeWidth = 3;

    private RectF arcRect;

    // 当前的百分比进度
    private int percent;

    // 目标百分比进度
    private int targetPercent;

    private long animDuration = 500;

    private PercentUpdateListener updateListener;

    /**
     * Only one animation exists at a time; each new request cancels the previous one.
     */
    private ValueAnimator percentAnimator;

    public interface PercentUpdateListener {
        void onCurPercentUpdate(int percent);
    }

    public CirclePercentView(Context context) {
        super(context);
        initPaints();
    }

    public CirclePercentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CirclePercentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setColor(Color.parseColor("#33ffffff"));

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.WHITE);

        arcRect = new RectF();
    }


    @Override
    protected void onDraw(Canvas canvas) {

        int width = getWidth();
        int height = getHeight();

        // circle
        int x = width / 2;
        int y = height / 2;
        // An inset of four stroke widths keeps the stroke inside the view; for example, a width of
        // 3 gives 12 px.
        int padding = strokeWidth * 4;
        // The radius uses half the height, so the ring lines up with the arc only when the view is
        // square.
        canvas.drawCircle(x, y, y - padding, bgPaint);

        // arc
        arcRect.set(padding, padding, width - padding, height - padding);
        // Angle 270 is the top of the circle and each percent is 3.6 degrees, so 50 draws a
        // 180-degree clockwise sweep.
        canvas.drawArc(arcRect, 270, (int) (percent * 3.6), false, progressPaint);

    }

    /**
     * 设置画笔宽度
     * @param width
     */
    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
        if (bgPaint != null) {
            bgPaint.setStrokeWidth(width);
        }
        if (progressPaint != null) {
            progressPaint.setStrokeWidth(width);
        }
        // Only repaints; padding follows the new width on the next draw.
        postInvalidate();
    }

    public void setPercent(int percent) {
        setPercent(percent, true);
    }

    public void setPercent(int percent, boolean anim) {
        if (percent > 100) {
            // Values above 100 throw before any state changes.
            throw new IllegalArgumentException("percent must less than 100!");
        }
        // Stored first so that the cancel callbacks of a running animation settle on the new
        // value.
        targetPercent = percent;
        // 不需要动画时，直接更新进度
        if (!anim) {
            if (percentAnimator != null) {
                // Cancelling fires onAnimationCancel, which already sets percent to the new target
                // and notifies; the lines below do it again.
                percentAnimator.cancel();
            }
            this.percent = percent;
            if (updateListener != null) {
                updateListener.onCurPercentUpdate(this.percent);
            }
            postInvalidate();
        } else {
            startPercentAnimation();
        }
    }

    private void startPercentAnimation() {

        if (percentAnimator != null) {
            percentAnimator.cancel();
        }

        // Targets above 15 start from 15 rather than 0, whatever percent is shown now. For
        // example, target 60 animates 15 to 60, while target 10 animates 0 to 10.
        percentAnimator = ValueAnimator.ofInt(targetPercent > 15 ? 15 : 0, targetPercent);
        percentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                percent = (Integer) animation.getAnimatedValue();
                if (updateListener != null) {
                    updateListener.onCurPercentUpdate(percent);
                }
                postInvalidate();
            }
        });

        percentAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Pins the final value and notifies once more after the last frame.
                percent = targetPercent;
                if (updateListener != null) {
                    updateListener.onCurPercentUpdate(percent);
                }
                postInvalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Android calls onAnimationEnd after onAnimationCancel, so a cancelled run reports
                // the target twice.
                percent = targetPercent;
                if (updateListener != null) {
                    updateListener.onCurPercentUpdate(percent);
                }
                postInvalidate();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        percentAnimator.setDuration(animDuration);
        percentAnimator.start();
    }

    public void setOnUpdateListener(PercentUpdateListener listener) {
        this.updateListener = listener;
    }

}
