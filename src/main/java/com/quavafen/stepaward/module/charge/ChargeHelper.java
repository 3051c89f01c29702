package com.quavafen.stepaward.module.charge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Follows the battery: whether the phone is on power and its level, while the main screen lives.
 */
public class ChargeHelper {

    private static boolean inApp = true;

    private final Context context;
    private boolean connectPower;
    private int level;
    private BroadcastReceiver batteryReceiver;

    public ChargeHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void init() {
        if (batteryReceiver != null) {
            return;
        }
        batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBatteryChanged(intent);
            }
        };
        Intent sticky = context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (sticky != null) {
            onBatteryChanged(sticky);
        }
    }

    private void onBatteryChanged(Intent intent) {
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        connectPower = plugged != 0;
        level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
    }

    public void release() {
        if (batteryReceiver != null) {
            context.unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }

    public static void leaveApp(Activity activity) {
        inApp = false;
    }

    public static void backToApp(Activity activity) {
        inApp = true;
    }
}
