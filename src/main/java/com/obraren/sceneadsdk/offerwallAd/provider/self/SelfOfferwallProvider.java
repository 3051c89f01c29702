package com.obraren.sceneadsdk.offerwallAd.provider.self;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.obraren.sceneadsdk.net.BaseNetController;
import com.obraren.sceneadsdk.offerwallAd.OfferwallAdManager;
import com.obraren.sceneadsdk.offerwallAd.contas.PlatformAccounts;
import com.obraren.sceneadsdk.offerwallAd.data.OfferwallAppInfo;
import com.obraren.sceneadsdk.offerwallAd.listener.LoadListener;
import com.obraren.sceneadsdk.offerwallAd.provider.OfferwallProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad layer's own offerwall: offers come from the ad server and apps download through the
 * system DownloadManager.
 */
public class SelfOfferwallProvider extends BaseNetController implements OfferwallProvider {
    /** DownloadManager id → download task id (the URL) */
    private static final Map<Long, String> sDownloads = new ConcurrentHashMap<>();

    public SelfOfferwallProvider(Context context) {
        super(context);
    }

    static String getTaskId(long downloadId) {
        return sDownloads.remove(downloadId);
    }

    @Override
    protected String getServiceName() {
        return "scenead_core_service";
    }

    @Override
    public void loadAd(int rewardCount, int adCount, LoadListener loadCallback) {
        loadCallback.onLoadStart();
        JSONObject json = new JSONObject();
        try {
            json.put("reward", rewardCount);
            json.put("count", adCount);
        } catch (Exception ignored) {
        }
        requestBuilder().Url(getUrl("/api/offerwall/apps")).Json(json).Method(1)
                .Success(response -> {
                    List<OfferwallAppInfo> apps = new ArrayList<>();
                    JSONArray list = response.optJSONArray("list");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject item = list.optJSONObject(i);
                        OfferwallAppInfo app = new OfferwallAppInfo();
                        app.setPackageName(item.optString("packageName"));
                        app.setAppName(item.optString("appName"));
                        app.setDownloadUrl(item.optString("downloadUrl"));
                        app.setReward(item.optInt("reward"));
                        app.setSourceType(PlatformAccounts.Platform.SELF);
                        apps.add(app);
                    }
                    loadCallback.onLoadSuccess(apps);
                })
                .Fail(error -> loadCallback.onLoadFail(String.valueOf(error.getMessage())))
                .build().request();
    }

    @Override
    public void download(Activity activity, OfferwallAppInfo appInfo) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(appInfo.getDownloadUrl()))
                .setTitle(appInfo.getAppName())
                .setMimeType("application/vnd.android.package-archive");
        long id = dm.enqueue(request);
        sDownloads.put(id, appInfo.getDownloadTaskId());
        OfferwallAdManager.getIns(context).onDownloadStart(appInfo.getDownloadTaskId());
    }
}
