package com.obraren.vipgift.business.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obraren.vipgift.base.device.DeviceUtils;
import com.obraren.vipgift.business.router.RouterManager;
import com.obraren.vipgift.business.utils.SharedPreferenceUtils;

/**
 * When the network comes back, retries the device activation that failed for want of it.
 */
public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DeviceUtils.isNetworkOK(context)) {
            return;
        }
        SharedPreferenceUtils preferences =
                SharedPreferenceUtils.getDefaultSharedPreference(context);
        if (preferences.getBoolean("upload_device_activate_fail", false)) {
            preferences.putBoolean("upload_device_activate_fail", false);
            preferences.commit();
            RouterManager.getInstance().getAccountProvider().uploadDeviceActivate();
        }
    }
}
