package com.obraren.sceneadsdk.zhike_ad.controller;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.obraren.sceneadsdk.zhike_ad.data.ZhikeAdData;

import java.util.List;

/**
 * Downloads advertised apps ahead of time through the system DownloadManager.
 */
public class ZhikeAdController {
    private static volatile ZhikeAdController sInstance;
    private final Context appContext;

    private ZhikeAdController(Context context) {
        appContext = context.getApplicationContext();
    }

    public static ZhikeAdController getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ZhikeAdController.class) {
                if (sInstance == null) {
                    sInstance = new ZhikeAdController(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts the downloads of the first maxCount apps of the list.
     */
    public void preDownload(List<ZhikeAdData> list, int maxCount) {
        DownloadManager dm = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        for (int i = 0; i < list.size() && i < maxCount; i++) {
            ZhikeAdData data = list.get(i);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(data.getDownloadUrl()))
                    .setTitle(data.getAppName())
                    .setMimeType("application/vnd.android.package-archive");
            if (data.isSilentDownload()) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            }
            dm.enqueue(request);
        }
    }
}
