package com.veltatro.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veltatro.services.FloatViewConstants;
import com.veltatro.services.FloatViewService;

/**
 * On a newly installed app (not an update, not this app) asks whether to lock it, through the
 * install float view.
 */
public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || intent.getData() == null
                || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        String pkg = intent.getData().getSchemeSpecificPart();
        if (pkg == null || pkg.equals(context.getPackageName())) {
            return;
        }
        Intent floatIntent = new Intent(context, FloatViewService.class);
        floatIntent.putExtra(FloatViewConstants.INTENT_FLOAT_VIEW_TYPE, FloatViewConstants.FLOAT_VIEW_INSTALL);
        floatIntent.putExtra(FloatViewConstants.APP_INSTALL_PKGNAME, pkg);
        context.startService(floatIntent);
    }
}
