package com.obraren.sceneadsdk.offerwallAd.provider.self;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;

import com.obraren.sceneadsdk.guideAdInstalledAppReward.GuideAdInstalledAppRewardManager;
import com.obraren.sceneadsdk.offerwallAd.OfferwallAdManager;
import com.obraren.sceneadsdk.offerwallAd.data.OfferwallAppInfo;
import com.obraren.sceneadsdk.offerwallAd.install.event.InstallEvent;
import com.obraren.sceneadsdk.offerwallAd.notify.NotifyRegistrar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Hands the self offerwall's download results and the installs of offered apps to the offerwall
 * manager.
 */
public class SelfProviderRegistrar implements NotifyRegistrar {
    private final OfferwallAdManager manager;
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            String taskId = SelfOfferwallProvider.getTaskId(id);
            if (taskId == null) {
                return;
            }
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            int status = DownloadManager.STATUS_FAILED;
            try (Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(id))) {
                if (cursor != null && cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            }
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                manager.onDownloadSuccess(taskId);
            } else {
                manager.onDownloadFailed(taskId);
            }
        }
    };
    private Context context;

    public SelfProviderRegistrar(OfferwallAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void registerToSource(Context context) {
        this.context = context.getApplicationContext();
        this.context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        EventBus.getDefault().register(this);
    }

    @Override
    public void unRegisterFromSource(Context context) {
        context.getApplicationContext().unregisterReceiver(downloadReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * An offered app was installed: it earns its points and waits for its open reward.
     */
    @Subscribe
    public void onInstall(InstallEvent event) {
        for (OfferwallAppInfo app : manager.getCheckAppSummarys()) {
            if (app.getPackageName().equals(event.getPackageName())) {
                manager.onPointsEarn(event.getPackageName());
                GuideAdInstalledAppRewardManager.getInstance(context).onAdAppInstalled(event.getPackageName());
                return;
            }
        }
    }
}
