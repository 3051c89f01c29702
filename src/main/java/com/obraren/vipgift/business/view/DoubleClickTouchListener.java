package com.obraren.vipgift.business.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Calls its listener when two taps come within 300 ms.
 */
public class DoubleClickTouchListener implements View.OnTouchListener {

    public interface OnDoubleClickListener {
        void onDoubleClick();
    }

    private static final long DOUBLE_CLICK_TIME = 300;

    private final OnDoubleClickListener listener;
    private long lastDownTime;

    public DoubleClickTouchListener(OnDoubleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long downTime = event.getEventTime();
            if (lastDownTime > 0 && downTime - lastDownTime < DOUBLE_CLICK_TIME) {
                lastDownTime = 0;
                if (listener != null) {
                    listener.onDoubleClick();
                }
            } else {
                lastDownTime = downTime;
            }
        }
        return false;
    }
}
