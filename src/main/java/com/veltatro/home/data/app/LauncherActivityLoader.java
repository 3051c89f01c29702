package com.veltatro.home.data.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Loads the launcher activities of the installed apps.
 */
public class LauncherActivityLoader implements AppLoader<ResolveInfo> {

    @Override
    public List<ResolveInfo> getApps(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return context.getPackageManager().queryIntentActivities(intent, 0);
    }
}
