/*
 * Draws a background ring and a rounded progress arc whose colour and length advance through three
 * stages chosen by setCurrentProgress. Stage 1 fades between two fixed colours while the arc grows
 * to 33 percent. Stage 2 fades between two more colours up to 66, and when it ends a colourless 4
 * s animation carries the arc on to 93. Stage 3 cancels those runs, fades between a last pair of
 * colours and pushes the arc to 100. Each colour frame is reported to the listener with its stage
 * number. All animators are kept in fields so that stopAnimation and later stages can cancel them.
 */
package com.lorvaria.cleaner.view;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.Nullable;

import com.lorvaria.cleaner.R;

public class GradientCircleView extends View {

    private Paint bgPaint;

    private Paint progressPaint;

    private RectF arcRect;

    // 背景画笔宽度
    private float bgStrokeWidth = 6f;

    // 背景画笔颜色
    private int bgStrokeColor;

    /**
     * Arc stroke width read from attributes; setStrokeWidth later overrides the paint but not this
     * field.
     */
    private float progressWidth = 6f;

    // 开始角度
    private int startAngle;

    // 当前的百分比进度
    private int progress;

    private int pendingProgress;

    private ColorChangeListener updateListener;

    // 当前的渐变色
    private int currentColor;

    /**
     * level is the stage number, 1, 2 or 3, and color is the ARGB value drawn on that frame.
     */
    public interface ColorChangeListener {
        void onColorChanged(int level, int color);
    }

    public GradientCircleView(Context context) {
        super(context);
        initAttributes(null);
    }

    public GradientCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public GradientCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, each read falls back to its
        // default.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.GradientCircleView);
        bgStrokeWidth = a.getDimension(R.styleable.GradientCircleView_bg_stroke_width, bgStrokeWidth);
        // 默认背景颜色为 #ECECEE
        bgStrokeColor = a.getColor(R.styleable.GradientCircleView_bg_stroke_color, Color.parseColor("#ECECEE"));

        progressWidth = a.getDimension(R.styleable.GradientCircleView_progress_width, progressWidth);
        // The default of 270 starts the arc at the top of the circle.
        startAngle = a.getInt(R.styleable.GradientCircleView_start_angle, 270);
        a.recycle();

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeWidth(bgStrokeWidth);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setColor(bgStrokeColor);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        arcRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // circle
        int x = width / 2;
        int y = height / 2;
        // The inset is twice the background stroke width and also sets the arc rectangle;
        // progressWidth plays no part in it.
        float padding = bgStrokeWidth * 2;
        canvas.drawCircle(x, y, y - padding, bgPaint);

        // arc
        arcRect.set(padding, padding, width - padding, height - padding);
        // currentColor starts at 0, which is fully transparent, so no arc shows until a stage
        // animation runs.
        progressPaint.setColor(currentColor);
        // Each percent is 3.6 degrees, truncated; for example, 33 gives a 118-degree sweep.
        canvas.drawArc(arcRect, startAngle, (int) (progress * 3.6), false, progressPaint);
    }

    /**
     * 设置画笔宽度
     * @param width
     */
    public void setStrokeWidth(int width) {
        // Only the background width field changes, so the inset follows this width while
        // progressWidth keeps its attribute value.
        this.bgStrokeWidth = width;
        if (bgPaint != null) {
            bgPaint.setStrokeWidth(width);
        }
        if (progressPaint != null) {
            progressPaint.setStrokeWidth(width);
        }
        postInvalidate();
    }

    /**
     * Package-visible handles to the stages; each start replaces its field with a new animator.
     */
    ValueAnimator stage1Animator;
    ValueAnimator stage2Animator;
    ValueAnimator stage3Animator;
    ValueAnimator progressAnimator;

    private void startStage1Animation() {
        stage1Animator = ValueAnimator.ofObject(new ArgbEvaluator(),
                Color.parseColor("#03C7FC"),
                Color.parseColor("#0074FF"));
        stage1Animator.setDuration((long) 1000);
        stage1Animator.setInterpolator(new AccelerateInterpolator());
        stage1Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentColor = (Integer) animation.getAnimatedValue();
                if (updateListener != null) {
                    updateListener.onColorChanged(1, currentColor);
                }
                float ratio = animation.getAnimatedFraction();
                // The interpolated fraction, 0 to 1, maps to 0 to 33 percent; for example, 0.5
                // gives 16.
                progress = (int) (ratio * 33);
                postInvalidate();
            }
        });
        stage1Animator.start();
    }

    private void startStage2Animation() {
        // Stops stage 1 so that its updates no longer overwrite the colour and the progress.
        if (stage1Animator != null && stage1Animator.isRunning()) {
            stage1Animator.cancel();
        }
        stage2Animator = ValueAnimator.ofObject(new ArgbEvaluator(),
                Color.parseColor("#FFCC02"),
                Color.parseColor("#FD9500"));
        stage2Animator.setDuration((long) 2000);
        stage2Animator.setInterpolator(new AccelerateInterpolator());
        stage2Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentColor = (Integer) animation.getAnimatedValue();
                if (updateListener != null) {
                    updateListener.onColorChanged(2, currentColor);
                }
                float ratio = animation.getAnimatedFraction();
                // Continues the arc from 33 to 66 percent.
                progress = 33 + (int) (ratio * 33);
                postInvalidate();
            }
        });
        stage2Animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            // Also reached after a cancel, since Android calls onAnimationEnd after
            // onAnimationCancel, so the progress run starts even when stage 2 was stopped.
            @Override
            public void onAnimationEnd(Animator animation) {
                // 进度条开始走动画
                startProgressAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        stage2Animator.start();
    }

    private void startProgressAnimation() {

        // These map to 66 and 93 percent once multiplied by 100 and truncated. The colour does not
        // change here, so stage 2's end colour stays.
        progressAnimator = ValueAnimator.ofFloat(0.666666667f, 0.933333333f);
        progressAnimator.setDuration((long) 4000);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = (Float) animation.getAnimatedValue();
                progress = (int) (ratio * 100);
                postInvalidate();
            }
        });
        progressAnimator.start();
    }

    private void startStage3Animation() {
        if (stage1Animator != null && stage1Animator.isRunning()) {
            stage1Animator.cancel();
        }
        if (stage2Animator != null && stage2Animator.isRunning()) {
            stage2Animator.cancel();
        }
        // Checked after stage 2 is cancelled, so a progress run that stage 2's end callback starts
        // during that cancel is stopped as well.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }

        stage3Animator = ValueAnimator.ofObject(new ArgbEvaluator(),
                Color.parseColor("#F88061"),
                Color.parseColor("#FA4F44"));
        stage3Animator.setDuration((long) 300);
        stage3Animator.setInterpolator(new AccelerateInterpolator());
        stage3Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentColor = (Integer) animation.getAnimatedValue();
                if (updateListener != null) {
                    updateListener.onColorChanged(3, currentColor);
                }
                float ratio = animation.getAnimatedFraction();
                // Each frame closes the given fraction of the remaining gap to 100, starting from
                // the current progress, so the last frame, at fraction 1, lands on 100.
                progress = progress + (int) (ratio * (100 - progress));
                postInvalidate();
            }
        });
        stage3Animator.start();
    }

    public void setCurrentProgress(int progress) {
        // 1 and 2 pick the first two stages; any other value, such as 0 or 3, runs stage 3.
        if (progress == 1) {
            startStage1Animation();
        } else if (progress == 2) {
            startStage2Animation();
        } else {
            startStage3Animation();
        }
    }

    public void setOnUpdateListener(ColorChangeListener listener) {
        this.updateListener = listener;
    }


    /**
     * Cancels every stage without resetting the colour or the progress, so the arc stays where it
     * stopped. The progress run is cancelled after stage 2, for the same reason as in stage 3.
     */
    public void stopAnimation() {
        if (stage1Animator != null && stage1Animator.isRunning()) {
            stage1Animator.cancel();
        }
        if (stage2Animator != null && stage2Animator.isRunning()) {
            stage2Animator.cancel();
        }
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        if (stage3Animator != null && stage3Animator.isRunning()) {
            stage3Animator.cancel();
        }
    }

}
