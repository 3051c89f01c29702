package com.obraren.sceneadsdk.offerwallAd.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obraren.sceneadsdk.offerwallAd.OfferwallAdManager;
import com.obraren.sceneadsdk.offerwallAd.data.OfferwallAppInfo;
import com.obraren.sceneadsdk.offerwallAd.install.event.InstallEvent;
import com.obraren.sceneadsdk.offerwallAd.notify.NotifyObserver;

import org.greenrobot.eventbus.EventBus;

/**
 * Watches app installs and posts an {@link InstallEvent} for each, with the offerwall reward of
 * the app (0 when it was not offered).
 */
public class InstallNotifyObserver implements NotifyObserver {
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getData() == null) {
                return;
            }
            String packageName = intent.getData().getSchemeSpecificPart();
            int reward = 0;
            for (OfferwallAppInfo app : OfferwallAdManager.getIns(context).getCheckAppSummarys()) {
                if (packageName.equals(app.getPackageName())) {
                    reward = app.getReward();
                }
            }
            EventBus.getDefault().post(new InstallEvent(packageName, reward));
        }
    };

    @Override
    public void registerToSource(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    @Override
    public void unRegisterFromSource(Context context) {
        context.getApplicationContext().unregisterReceiver(receiver);
    }
}
