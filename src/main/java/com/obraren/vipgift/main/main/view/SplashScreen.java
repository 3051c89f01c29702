package com.obraren.vipgift.main.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The start cover of the mall's main screen. It shows for a short time, then hides and tells its
 * callback, which runs the work deferred until after the splash.
 */
public class SplashScreen extends FrameLayout {

    private static final long SHOW_MILLIS = 1500;

    public interface SplashScreenCallback {
        void onSplashScreenInVisible();
    }

    private SplashScreenCallback callback;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
            if (callback != null) {
                callback.onSplashScreenInVisible();
            }
        }
    };

    public SplashScreen(Context context) {
        this(context, null);
    }

    public SplashScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SplashScreenCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            postDelayed(hideRunnable, SHOW_MILLIS);
        }
    }

    public void destroy() {
        removeCallbacks(hideRunnable);
        callback = null;
    }
}
