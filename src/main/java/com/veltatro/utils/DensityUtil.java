package com.veltatro.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * Screen size and density helpers. The screen size is cached in sWidthPixels/sHeightPixels.
 */
public class DensityUtil {
    public static int sWidthPixels;
    public static int sHeightPixels;

    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Reads the screen size again, whatever is cached.
     */
    public static void resetForce(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        sWidthPixels = metrics.widthPixels;
        sHeightPixels = metrics.heightPixels;
    }

    /**
     * Reads the screen size only when none is cached yet.
     */
    public static void resetIfCache(Context context) {
        if (sWidthPixels == 0 || sHeightPixels == 0) {
            resetForce(context);
        }
    }

    public static Bitmap createBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
