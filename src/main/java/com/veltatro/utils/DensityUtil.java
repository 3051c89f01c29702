package com.veltatro.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * Screen size and density: dp to px, and drawables drawn into bitmaps.
 */
public class DensityUtil {

    public static int sWidthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int sHeightPixels = Resources.getSystem().getDisplayMetrics().heightPixels;
    private static float sDensity = Resources.getSystem().getDisplayMetrics().density;
    private static boolean sCached;

    /**
     * Reads the screen size and density again, e.g. after a rotation.
     */
    public static void resetForce(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        sWidthPixels = dm.widthPixels;
        sHeightPixels = dm.heightPixels;
        sDensity = dm.density;
        sCached = true;
    }

    /**
     * Reads the screen size and density once.
     */
    public static void resetIfCache(Context context) {
        if (!sCached) {
            resetForce(context);
        }
    }

    /**
     * 10 dp at density 2.75 gives 28 px (rounded).
     */
    public static int dip2px(float dpValue) {
        return (int) (dpValue * sDensity + 0.5f);
    }

    public static Bitmap createBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
