package com.lorvaria.drinkcounter.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorvaria.drinkcounter.R;
import com.lorvaria.drinkcounter.utils.DensityUtil;

/**
 * 刻度尺：中线处为当前值，左右拖动改变数值
 */
public class RulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(int value);
    }

    /** Ticks between two labelled ticks. */
    private static final int LABEL_EVERY = 10;

    private final int tickGap = DensityUtil.dip2px(8);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int minValue = 0;
    private int maxValue = 100;
    private int step = 1;
    private int value;
    private float lastX;
    private OnValueChangeListener listener;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(DensityUtil.dip2px(10));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRange(int minValue, int maxValue, int step) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        setValue(value);
    }

    /**
     * Moves the ruler to the value, kept within the range and on a tick, and tells the listener.
     */
    public void setValue(int value) {
        int v = Math.max(minValue, Math.min(maxValue, value));
        this.value = minValue + Math.round((v - minValue) / (float) step) * step;
        invalidate();
        if (listener != null) listener.onValueChange(this.value);
    }

    public int getValue() {
        return value;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging to the left brings higher values under the middle line.
                int ticks = (int) ((lastX - event.getX()) / tickGap);
                if (ticks != 0) {
                    setValue(value + ticks * step);
                    lastX -= ticks * tickGap;
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getWidth() / 2;
        int height = getHeight();
        int count = centerX / tickGap + 1;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.drink_ruler));
        for (int i = -count; i <= count; i++) {
            int tickValue = value + i * step;
            if (tickValue < minValue || tickValue > maxValue) continue;
            float x = centerX + i * tickGap;
            boolean labelled = (tickValue / step) % LABEL_EVERY == 0;
            canvas.drawLine(x, 0, x, labelled ? height / 2f : height / 4f, paint);
            if (labelled) canvas.drawText(String.valueOf(tickValue), x, height - paint.getTextSize(), paint);
        }
        paint.setColor(ContextCompat.getColor(getContext(), R.color.drink_primary));
        canvas.drawRect(centerX - 2, 0, centerX + 2, height / 2f, paint);
    }
}
