package com.obraren.vipgift.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts with the application context; the single toast replaces the one shown before it.
 */
public class ToastUtils {

    private static Toast sSingleToast;

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context.getApplicationContext(), resId, duration);
    }

    public static void showSingleToast(Context context, String text) {
        showSingleToast(context, text, false);
    }

    public static void showSingleToast(Context context, String text, boolean isLong) {
        if (context == null) {
            return;
        }
        if (sSingleToast != null) {
            sSingleToast.cancel();
        }
        sSingleToast = makeText(context, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        sSingleToast.show();
    }
}
