package com.lorvaria.cleaner.anim;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;

import java.util.Random;

/**
 * A speed line that falls through an area of the given size, in its left or right half, and ends
 * once it has left the area.
 */
public class LineDrawable {

    private static final long DURATION = 600;
    private static final Random RANDOM = new Random();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float x;
    private final float length;
    private final int height;
    private final long startTime = SystemClock.uptimeMillis();

    private LineDrawable(float x, float length, int height) {
        this.x = x;
        this.length = length;
        this.height = height;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
    }

    /**
     * @param left whether the line falls in the left half of the area
     */
    public static LineDrawable prduceLineDrawable(int width, int height, boolean left) {
        float half = width / 2f;
        float x = (left ? 0 : half) + RANDOM.nextFloat() * half;
        return new LineDrawable(x, height / 6f + RANDOM.nextFloat() * height / 6f, height);
    }

    private float progress() {
        return Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) DURATION);
    }

    public void draw(Canvas canvas) {
        float top = -length + (height + length) * progress();
        canvas.drawLine(x, top, x, top + length, paint);
    }

    public boolean isEnd() {
        return progress() >= 1f;
    }
}
