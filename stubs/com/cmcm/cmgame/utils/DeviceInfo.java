// Stand-in for the game SDK's device information (com.cmcm.cmgame.utils.DeviceInfo), which no
// registry serves.
package com.cmcm.cmgame.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
