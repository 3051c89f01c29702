package com.quavafen.stepaward.module.charge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.quavafen.stepaward.business.scene.launch.ChargingNotifier;

/**
 * Follows the battery: whether the phone is on power and its level, while the main screen lives, and hands them
 * to the charging web page through ChargingNotifier.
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
        // A charging page that mounts later gets the battery as it last was.
        ChargingNotifier.setOnInitListener(() -> ChargingNotifier.sendBattery(connectPower, level));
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
        ChargingNotifier.notifyCharge(connectPower, level);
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
