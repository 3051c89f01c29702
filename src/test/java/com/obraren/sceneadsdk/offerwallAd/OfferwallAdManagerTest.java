package com.obraren.sceneadsdk.offerwallAd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.obraren.sceneadsdk.AdTestEnv;
import com.obraren.sceneadsdk.standin.AdStandInServer;
import com.obraren.sceneadsdk.core.AppContextHolder;
import com.obraren.sceneadsdk.core.SdkConfig;
import com.obraren.sceneadsdk.guideAdInstalledAppReward.dialog.AdInstalledAppRewardDialog;
import com.obraren.sceneadsdk.offerwallAd.data.OfferwallAppInfo;
import com.obraren.sceneadsdk.offerwallAd.listener.DownloadListenerAdapter;
import com.obraren.sceneadsdk.offerwallAd.listener.LoadListener;
import com.obraren.sceneadsdk.offerwallAd.provider.OfferwallProviderFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OfferwallAdManagerTest {
    private final List<String> events = new ArrayList<>();

    private LoadListener recorder(List<OfferwallAppInfo> loaded) {
        return new LoadListener() {
            @Override
            public void onLoadStart() {
                events.add("start");
            }

            @Override
            public void onLoadSuccess(List<OfferwallAppInfo> appInfos) {
                loaded.addAll(appInfos);
                events.add("loaded");
            }

            @Override
            public void onLoadFail(String error) {
                events.add("fail:" + error);
            }
        };
    }

    @Test
    public void offersLoadDownloadAndEarnPointsWhenInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdStandInServer server = AdTestEnv.start(app);
        server.offers.put(new JSONObject("{\"packageName\":\"com.example.installed\",\"appName\":\"Old\","
                + "\"downloadUrl\":\"http://127.0.0.1:1/old.apk\"}"));
        server.offers.put(new JSONObject("{\"packageName\":\"com.example.game\",\"appName\":\"Game\","
                + "\"downloadUrl\":\"http://127.0.0.1:1/game.apk\",\"reward\":50}"));
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(app.getPackageManager()).installPackage(installed);
        AppContextHolder.init(app, SdkConfig.builder().build());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OfferwallAdManager manager = OfferwallAdManager.getIns(app);
        manager.registerDownloadStateChange(new DownloadListenerAdapter() {
            @Override
            public void onDownloadStart(String taskId) {
                events.add("download:" + taskId);
            }

            @Override
            public void onDownloadSuccess(String taskId) {
                events.add("downloaded:" + taskId);
            }
        });
        manager.registerPointsEarnCallback(pkgName -> events.add("points:" + pkgName));

        List<OfferwallAppInfo> loaded = new ArrayList<>();
        manager.loadAd(50, 10, recorder(loaded));
        AdTestEnv.waitFor(() -> events.contains("loaded"));
        assertEquals(1, loaded.size());
        OfferwallAppInfo game = loaded.get(0);
        assertEquals("com.example.game", game.getPackageName());

        manager.download(activity, game);
        ShadowDownloadManager downloads = Shadow.extract(app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        long id = 0;
        while (downloads.getRequest(id) == null) {
            id++;
        }
        DownloadManager.Request request = downloads.getRequest(id);
        ShadowDownloadManager.ShadowRequest shadowRequest = Shadow.extract(request);
        assertEquals(Uri.parse("http://127.0.0.1:1/game.apk"), shadowRequest.getUri());
        shadowRequest.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        PackageInfo gameInfo = new PackageInfo();
        gameInfo.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(gameInfo);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(List.of("start", "loaded", "download:http://127.0.0.1:1/game.apk",
                "downloaded:http://127.0.0.1:1/game.apk", "points:com.example.game"), events);
        // the installed offer now waits in the installed-app reward dialog
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AdInstalledAppRewardDialog.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void platformsWithoutTheirOwnProviderFallBackToFailing() {
        List<OfferwallAppInfo> loaded = new ArrayList<>();
        OfferwallProviderFactory.getProviderWithPlatformName(RuntimeEnvironment.getApplication(), "youmi")
                .loadAd(1, 1, recorder(loaded));
        assertEquals(List.of("fail:"), events);
    }
}
