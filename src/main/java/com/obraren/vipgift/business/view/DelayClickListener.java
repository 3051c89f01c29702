package com.obraren.vipgift.business.view;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a second click within 500 ms.
 */
public abstract class DelayClickListener implements View.OnClickListener {

    private static final long DELAY = 500;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime > 0 && now - lastClickTime < DELAY) {
            return;
        }
        lastClickTime = now;
        onDelayClick(v);
    }

    public abstract void onDelayClick(View v);
}
