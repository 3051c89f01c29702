/*
 * Resets a view to its untransformed state before another animation runs on it.
 */
package com.veltatro.component.view.viewanimator;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewAnimatorUtils {
  public static void clear(View view) {
    ViewCompat.setAlpha(view, 1);
    ViewCompat.setScaleY(view, 1);
    ViewCompat.setScaleX(view, 1);
    ViewCompat.setTranslationY(view, 0);
    ViewCompat.setTranslationX(view, 0);
    ViewCompat.setRotation(view, 0);
    ViewCompat.setRotationY(view, 0);
    ViewCompat.setRotationX(view, 0);
    // The pivot uses integer halves of the measured size; before the first measure both are 0, so
    // the pivot is the top-left corner.
    ViewCompat.setPivotY(view, view.getMeasuredHeight() / 2);
    ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);
    // Also clears any interpolator and start delay left on the view's animator, so the next
    // animation does not inherit them.
    ViewCompat.animate(view).setInterpolator(null).setStartDelay(0);
  }
}
