package com.lorvaria.cleaner.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The battery of the power saving page: a frame filled to the battery level, red below 20%,
 * orange below 60% and green above.
 */
public class PowerProgressView extends View {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint levelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    public PowerProgressView(Context context) {
        this(context, null);
    }

    public PowerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
    }

    /**
     * @param progress the battery level, from 0 to 1
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = framePaint.getStrokeWidth();
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawRect(rect, framePaint);
        levelPaint.setColor(progress < 0.2f ? Color.RED : progress < 0.6f ? Color.rgb(255, 152, 0) : Color.rgb(67, 160, 71));
        rect.set(inset * 2, inset * 2 + (getHeight() - inset * 4) * (1 - progress), getWidth() - inset * 2, getHeight() - inset * 2);
        canvas.drawRect(rect, levelPaint);
    }
}
