package com.obraren.sceneadsdk.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import androidx.fragment.app.FragmentManager;

import com.obraren.sceneadsdk.util.SharedPreferencesHelper;

/**
 * Shows the widget guide dialog unless the user asked not to be reminded; its button asks the launcher to pin the widget.
 */
public class WidgetGuideHelper {

    private static final String PREFS_NAME = "scenesdk_widget_guide";
    private static final String KEY_NOT_REMIND = "key_not_remind";
    private static final String TAG = "widget_guide_dialog";

    /**
     * What became of the guide.
     */
    public interface GuideCallback {
        void onDismiss(DialogInterface dialog);

        void onSkipShow();
    }

    public static void checkAndShowGuideConfirmDialog(Context context, FragmentManager fragmentManager, GuideCallback listener,
                                                      WidgetGuideDialog.Builder builder) {
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(context, PREFS_NAME);
        if (prefs.getBoolean(KEY_NOT_REMIND, false) || fragmentManager.isStateSaved()) {
            if (listener != null) {
                listener.onSkipShow();
            }
            return;
        }
        Context appContext = context.getApplicationContext();
        WidgetGuideDialog.newInstance(builder, new WidgetGuideDialog.OnGuideListener() {
            @Override
            public void onConfirm(boolean notRemind) {
                requestPinWidget(appContext);
            }

            @Override
            public void onDismiss(DialogInterface dialog, boolean notRemind) {
                if (notRemind) {
                    prefs.putBoolean(KEY_NOT_REMIND, true);
                }
                if (listener != null) {
                    listener.onDismiss(dialog);
                }
            }
        }).show(fragmentManager, TAG);
    }

    private static void requestPinWidget(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        AppWidgetManager manager = context.getSystemService(AppWidgetManager.class);
        if (manager != null && manager.isRequestPinAppWidgetSupported()) {
            manager.requestPinAppWidget(new ComponentName(context, NewAppWidget.class), null, null);
        }
    }
}
