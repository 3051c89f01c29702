// Stand-in for the rommatch permission library's PermissionUtils (company-internal, not served). It checks the
// permissions Android can report: the overlay (type 1) and notification access (type 2). Auto start and background
// pop-ups are ROM settings with no public API, so they count as allowed.
package com.test.rommatch.util;

import android.content.Context;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.test.rommatch.entity.PermissionConfig;

public class PermissionUtils {

    private static Context context;
    private static PermissionConfig config;

    public interface OnFinishListener {
        void onFinish();
    }

    public static void setUp(Context appContext, PermissionConfig permissionConfig) {
        context = appContext.getApplicationContext();
        config = permissionConfig;
    }

    public static boolean isAllPermissionAllow() {
        if (context == null || config == null || config.getPermissions() == null) {
            return false;
        }
        for (Integer type : config.getPermissions().keySet()) {
            if (type == 1 && !Settings.canDrawOverlays(context)) {
                return false;
            }
            if (type == 2 && !NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName())) {
                return false;
            }
        }
        return true;
    }
}
