package com.veltatro.device;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device-admin component: while it is active the app can't be uninstalled without first turning
 * it off (AppUtils2.setActiveAdmin / isAdminActive / removeActiveAdmin).
 */
public class DeviceReceiver extends DeviceAdminReceiver {
}
