package com.obraren.sceneadsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView clipped to a circle or to rounded corners.
 */
public class RoundImageView extends ImageView {
    private boolean autoCircle;
    private int cusCorner;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoCircle(boolean autoCircle) {
        this.autoCircle = autoCircle;
        invalidate();
    }

    public void setCusCorner(int cusCorner) {
        this.cusCorner = cusCorner;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = autoCircle ? Math.min(getWidth(), getHeight()) / 2f : cusCorner;
        if (radius > 0) {
            clipPath.reset();
            rect.set(0, 0, getWidth(), getHeight());
            clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
