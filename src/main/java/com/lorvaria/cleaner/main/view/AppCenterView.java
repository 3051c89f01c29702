/*
 * Draws an icon centred on a filled circle and plays a chained animation on it: the icon squashes
 * toward its bottom edge, springs back, slides down and fades, and then a registered callback is
 * told. Each ValueAnimator supplies only a 0-to-1 fraction. The end listener of one step sets the
 * state field and starts the next step. onDraw picks a drawing method by state; that method reads
 * the matching fraction and calls invalidate to keep frames coming. onSizeChanged sets the centre,
 * radius and paints. setViewState restarts the chain, and setStaticState shows the still icon.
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
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.lorvaria.cleaner.R;

public class AppCenterView extends View {

    /**
     * Half the view width, so the circle spans the width, and spans the height only on a square
     * view.
     */
    private float radius;
    private float centerX;
    private float centerY;
    private Paint circlePaint;
    private Paint fadePaint;

    // 应用中心icon
    private BitmapDrawable iconDrawable;
    /**
     * Drawn in every state. If it is null or recycled, onDraw returns before drawing even the
     * circle.
     */
    private Bitmap iconBitmap;

    private AnimationEndCallback callback;
    // 动画状态
    private int state = 0;

    // view状态们
    private static final int STATE_IDLE = 0;
    // 压扁
    private static final int STATE_SCALE_UP = 1;
    // 恢复
    private static final int STATE_SCALE_DOWN = 2;
    // 平移
    private static final int STATE_SLIDE = 3;
    /**
     * STATE_ROTATE, STATE_STAY and STATE_FINISH have no case in onDraw, so in those states only
     * the circle is drawn.
     */
    private static final int STATE_ROTATE = 4;
    private static final int STATE_SHAKE = 5;
    private static final int STATE_STAY = 6;
    private static final int STATE_FINISH = 7;
    private static final int STATE_FADE = 8;

    // 短持续时间
    private static final int DURATION_SHORT = 100;
    // 长持续时间
    private static final int DURATION_LONG = 400;

    // 最小缩放比例
    private static final float SCALE_MIN = 0.3f;
    // 缩小比例
    private static final float SCALE_RATIO = 1.0f - SCALE_MIN;

    // 1-起始动画
    private ValueAnimator scaleUpAnimator = ValueAnimator.ofFloat(0, 1);
    // 2-压扁动画
    private ValueAnimator scaleDownAnimator = ValueAnimator.ofFloat(0, 1);
    // 2.5回弹动画
    private ValueAnimator bounceAnimator = ValueAnimator.ofFloat(0, 1);
    // 3-平移动画
    private ValueAnimator slideAnimator = ValueAnimator.ofFloat(0, 1);
    /**
     * rotateAnimator is started from shakeAnimator's end listener, and finalScaleAnimator from
     * rotateAnimator's.
     */
    private ValueAnimator rotateAnimator = ValueAnimator.ofFloat(0, 1);
    private ValueAnimator shakeAnimator = ValueAnimator.ofFloat(0, 1);
    private ValueAnimator finalScaleAnimator = ValueAnimator.ofFloat(0, 1);
    // 消失动画
    private ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0, 1);


    /**
     * Invoked from an animator end listener once the icon has faded out.
     */
    public interface AnimationEndCallback {
        void drawFullScrenRound();
    }

    public AppCenterView(Context context) {
        super(context);

        loadBitmap();
    }

    public AppCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmap();
    }

    public AppCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadBitmap();
    }

    private void loadBitmap() {
        // The cast needs main_activity_item_appcenter to resolve to a BitmapDrawable; a vector or
        // shape drawable throws ClassCastException.
        iconDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.main_activity_item_appcenter);
        iconBitmap = iconDrawable.getBitmap();
    }

    /**
     * Begins from the still icon. Calling it again mid-run clears the old listeners and restarts
     * the same animator objects.
     */
    public void setViewState() {
        state = STATE_IDLE;
        invalidate();
        startAnimations();
    }

    /**
     * Resets only the state: an animator that is already running keeps going, and its end listener
     * can still move the state on.
     */
    public void setStaticState() {
        state = STATE_IDLE;
        invalidate();
    }

    /**
     * Every call drops the listeners of the previous call and registers a fresh set on the
     * same animator instances.
     */
    private void startAnimations() {
        // Clearing first stops listeners from earlier calls from piling up; otherwise one end
        // event would start the next step once per earlier call.
        scaleUpAnimator.removeAllListeners();
        scaleDownAnimator.removeAllListeners();
        bounceAnimator.removeAllListeners();
        slideAnimator.removeAllListeners();
        fadeAnimator.removeAllListeners();
        shakeAnimator.removeAllListeners();
        rotateAnimator.removeAllListeners();
        finalScaleAnimator.removeAllListeners();
        // 起始
        scaleUpAnimator.setDuration(DURATION_LONG);
        scaleUpAnimator.start();
        scaleUpAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The squash step: drawScaleUp reads the fraction of scaleDownAnimator, which is
                // started right here.
                state = STATE_SCALE_UP;
                postInvalidate();
                scaleDownAnimator.start();
            }
        });

        // 压扁-减速
        scaleDownAnimator.setDuration(DURATION_SHORT);
        scaleDownAnimator.setInterpolator(new DecelerateInterpolator());
        scaleDownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The spring-back step: drawScaleDown grows the icon using bounceAnimator's
                // fraction.
                state = STATE_SCALE_DOWN;
                // 回弹动画
                bounceAnimator.start();
            }
        });

        // 回弹
        bounceAnimator.setDuration(DURATION_SHORT);
        bounceAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The slide step reads slideAnimator, which starts here with a decelerating curve.
                state = STATE_SLIDE;
                slideAnimator.start();
            }
        });

        // 平移
        slideAnimator.setDuration(DURATION_LONG);
        slideAnimator.setInterpolator(new DecelerateInterpolator());
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // drawFade draws the icon at the centre without the slide offset, so the icon
                // fades from its unslid position.
                state = STATE_FADE;
                fadeAnimator.start();
            }
        });

        // 消失
        fadeAnimator.setDuration(DURATION_LONG);
        fadeAnimator.setInterpolator(new LinearInterpolator());
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The callback is optional. Without one, the state stays STATE_FADE and the last
                // frame has alpha 0, so the icon stays invisible.
                if (callback != null) {
                    callback.drawFullScrenRound();
                }
            }
        });

        shakeAnimator.setDuration(DURATION_LONG);
        shakeAnimator.setInterpolator(new DecelerateInterpolator());
        shakeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The rotate step is drawn by no case in onDraw, so during it only the circle is
                // drawn.
                state = STATE_ROTATE;
                rotateAnimator.start();
            }
        });

        rotateAnimator.setDuration(DURATION_LONG);
        rotateAnimator.setInterpolator(new DecelerateInterpolator());
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // STATE_STAY also has no onDraw case.
                state = STATE_STAY;

                finalScaleAnimator.start();
            }
        });

        finalScaleAnimator.setDuration(DURATION_LONG);
        rotateAnimator.setInterpolator(new DecelerateInterpolator());
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                state = STATE_FINISH;
                if (callback != null) {
                    callback.drawFullScrenRound();
                }
            }
        });
    }

    /**
     * Holds a single callback: a later call replaces the earlier one, and null turns it off.
     */
    public void addAninationEndCallback(AnimationEndCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division happens before widening to float: a width of 201 gives a centre and
        // radius of 100.
        centerX = w / 2;
        centerY = h / 2;
        radius = w / 2;

        // The paints are rebuilt on each size change, so they do not exist until the first layout.
        circlePaint = new Paint();
        circlePaint.setColor(getResources().getColor(R.color.main_activity_phone_boost_bg_color));
        circlePaint.setAntiAlias(true);
        fadePaint = new Paint();
        fadePaint.setAntiAlias(true);
        fadePaint.setColor(getResources().getColor(R.color.main_activity_phone_boost_bg_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (iconBitmap == null || iconBitmap.isRecycled()) {
            return;
        }

        // The circle is drawn before the switch so the icon always sits on top of it.
        canvas.drawCircle(centerX, centerY, radius, circlePaint);
        switch (state) {
            case STATE_IDLE:
                drawStatic(canvas);
                break;
            case STATE_SCALE_UP:
                drawScaleUp(canvas);
                break;
            case STATE_SCALE_DOWN:
                drawScaleDown(canvas);

                break;
            case STATE_SLIDE:
                drawSlide(canvas);

                break;
            case STATE_SHAKE:
                drawStatic(canvas);

                break;
            case STATE_FADE:
                drawFade(canvas);
                break;

        }
    }

    private void drawStatic(Canvas canvas) {
        canvas.save();
        // Centres the bitmap; with an icon 60 wide in a 200-wide view, its left edge sits at 70.
        canvas.drawBitmap(iconBitmap, centerX - iconBitmap.getWidth() / 2, centerY - iconBitmap.getHeight() / 2, circlePaint);
        canvas.restore();
    }

    private void drawScaleUp(Canvas canvas) {
        // On entering STATE_SCALE_UP, scaleDownAnimator is the animator that gets started. At rate
        // 0.5 the height factor is 1 - 0.5 * 0.7 = 0.65, and at rate 1 the icon is 30% of its
        // height.
        float rate = scaleDownAnimator.getAnimatedFraction();
        canvas.save();

        // The origin moves to the icon's bottom-left corner, so the vertical scale below shrinks
        // the icon toward its bottom edge, which stays fixed.
        canvas.translate(centerX - iconBitmap.getWidth() / 2, centerY + iconBitmap.getHeight() / 2);// 将坐标系放置在图标高度的一半的位置
        // w h 比，从高度开始缩放
        canvas.scale(1, 1 - rate * SCALE_RATIO);
        // 实际bitmap是在定点上方
        canvas.drawBitmap(iconBitmap, 0, - iconBitmap.getHeight(), circlePaint);

        canvas.restore();

        // Redraws every frame while the fraction advances. After the animator ends, the fraction
        // stays at 1.
        invalidate();
    }

    private void drawScaleDown(Canvas canvas) {
        float rate = bounceAnimator.getAnimatedFraction();
        canvas.save();

        canvas.translate(centerX - iconBitmap.getWidth() / 2, centerY + iconBitmap.getHeight() / 2);// 将坐标系放置在图标高度的一半的位置
        // w h 比，从高度开始缩放
        canvas.scale(1, 1 - (1 - rate) * SCALE_RATIO);
        // 实际bitmap是在定点上方
        canvas.drawBitmap(iconBitmap, 0, - iconBitmap.getHeight(), circlePaint);

        canvas.restore();

        invalidate();
    }

    private void drawSlide(Canvas canvas) {
        float rate = slideAnimator.getAnimatedFraction();
        canvas.save();
        // 都在定点，直接从中心移动
        canvas.translate(0, (centerY / 2 - iconBitmap.getHeight() / 2) * rate - 2);
        canvas.drawBitmap(iconBitmap, centerX - iconBitmap.getWidth() / 2, centerY - iconBitmap.getHeight() / 2, circlePaint);

        canvas.restore();

        invalidate();
    }

    private void drawFade(Canvas canvas) {
        float rate = fadeAnimator.getAnimatedFraction();
        // Alpha runs from 255 down to 0; rate 0.5 gives (int) 127.5 = 127.
        fadePaint.setAlpha((int) (255 - rate * 255));
        canvas.drawBitmap(iconBitmap, centerX - iconBitmap.getWidth() / 2, centerY - iconBitmap.getHeight() / 2, fadePaint);

        // Keeps redrawing even after the fade ends, and repeats the final alpha-0 frame.
        invalidate();
    }
}
