package com.obraren.vipgift.base.utils;

import android.content.Context;

import com.obraren.vipgift.base.device.DeviceUtils;

/**
 * Device helpers of the web pages: whether a network is connected, as DeviceUtils tells.
 */
public class ClipboardUtils {

    public static boolean isNetworkOK(Context context) {
        return DeviceUtils.isNetworkOK(context);
    }
}
