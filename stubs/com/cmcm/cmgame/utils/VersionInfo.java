// Stand-in for the game SDK's version information (com.cmcm.cmgame.utils.VersionInfo), which no
// registry serves.
package com.cmcm.cmgame.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionInfo {

    /** The host app's version code, 0 when the package can't be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
