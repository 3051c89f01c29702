/*
 * Draws a shine drawable sliding from the view's right edge to past its left edge, one step per
 * frame, and stops after two full passes. setAnim starts or stops the loop, and hiding the window
 * stops it and clears the pass count.
 */
package com.veltatro.lock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.veltatro.utils.DensityUtil;
import com.lorvaria.cleaner.R;

public class AdSharpView extends View {

    private Drawable drawable;
    private static final int moveStep = DensityUtil.dip2px(10.0F);
    private int offsetX = 0;
    private boolean animating;
    private static final int frameDelay = 30;
    private static final int maxRepeat = 2;
    private int repeatCount;

    public AdSharpView(Context context) {
        super(context);
        loadDrawable();
    }

    /**
     * For this constructor the drawable is loaded only in onFinishInflate, so it is not set until
     * inflation finishes.
     */
    public AdSharpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadDrawable();

    }

    private void loadDrawable() {
        drawable = getResources().getDrawable(R.drawable.lock_ad_sharp);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        offsetX += moveStep;

        // 画闪光
        canvas.save();

        // The drawable's left edge sits at the width minus the offset, centred vertically. With a
        // 300 px width, a 60 px drawable and a 30 px step, a pass ends on frame 13 when offsetX
        // reaches 390, above 360, which is about 390 ms at 30 ms per frame.
        canvas.translate(getWidth() - offsetX, (getHeight() - drawable.getIntrinsicHeight()) / 2);
        drawable.draw(canvas);
        canvas.restore();

        // 动画自动停止
        if (offsetX > (getWidth() + drawable.getIntrinsicWidth())) {
            offsetX = 0;
            repeatCount ++;
            if (repeatCount >= maxRepeat) {
                animating = false;
            }
        }

        // 继续动画
        if (animating) {
            postInvalidateDelayed(frameDelay);
        }

    }

    /**
     * 设置是否显示闪烁动画
     *
     * @param anim
     */
    public void setAnim(boolean anim) {
        // This does not request a redraw itself, so the loop continues from the next onDraw.
        animating = anim;
    }

    /**
     * 不可见时，重置闪烁循环
     *
     * @param visibility
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != VISIBLE) {
            animating = false;
            repeatCount = 0;
        }
    }

}
