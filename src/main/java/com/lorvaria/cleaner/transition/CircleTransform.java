package com.lorvaria.cleaner.transition;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;

/**
 * The entering screen opens as a circle that grows from its centre to the whole view.
 */
public class CircleTransform {

    private static final long DURATION = 300;

    public static void setup(Activity activity, final View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                int cx = view.getWidth() / 2;
                int cy = view.getHeight() / 2;
                float radius = (float) Math.hypot(cx, cy);
                if (view.isAttachedToWindow() && radius > 0) {
                    ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, radius).setDuration(DURATION).start();
                }
                return true;
            }
        });
    }
}
