package com.veltatro.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Vertical picker: shows the selected item between its neighbours; dragging up or down moves the
 * selection one item per row height.
 */
public class WheelView extends View {

    public interface OnSelectListener {
        void onSelect(String text);
    }

    private static final int VISIBLE_ROWS = 3;
    private ArrayList<String> data = new ArrayList<>();
    private int selected;
    private OnSelectListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(ArrayList<String> data) {
        this.data = data == null ? new ArrayList<String>() : data;
        selected = Math.min(selected, Math.max(0, this.data.size() - 1));
        invalidate();
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            invalidate();
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ROWS : paint.getTextSize() * 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int steps = (int) ((downY - event.getY()) / rowHeight());
                if (steps != 0) {
                    int target = Math.max(0, Math.min(data.size() - 1, selected + steps));
                    downY = event.getY();
                    if (target != selected) {
                        selected = target;
                        invalidate();
                        if (listener != null) {
                            listener.onSelect(data.get(selected));
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        for (int i = -1; i <= 1; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(data.get(index), getWidth() / 2f, row * (i + 1) + row / 2 + paint.getTextSize() / 3, paint);
        }
    }
}
