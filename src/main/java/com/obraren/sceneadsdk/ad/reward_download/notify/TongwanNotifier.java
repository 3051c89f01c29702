package com.obraren.sceneadsdk.ad.reward_download.notify;

import com.to.tosdk.g;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 统玩进度通知
 */
public class TongwanNotifier extends DownloadNotifier {

    private static final String TAG = "TongwanProgressNotify";

    /** The download of each ad, so its install is told under the same task id. */
    private final Map<com.to.tosdk.sg_ad.entity.a, Long> downloads = new ConcurrentHashMap<>();

    /**
     * The same instance is handed to both add and remove, so unregistering matches what was
     * registered.
     */
    private com.to.tosdk.callback.global.a globalListener = new com.to.tosdk.callback.global.a() {
        @Override
        public void onAdShow(com.to.tosdk.sg_ad.entity.a tongWanAdData) {

        }

        @Override
        public void onDownloadStarted(long downloadId, com.to.tosdk.sg_ad.entity.a tongWanAdData) {
            downloads.put(tongWanAdData, downloadId);
            listener.onDownloadStart(String.valueOf(downloadId));
        }

        @Override
        public void onDownloadProgress(long downloadId, float percent, com.to.tosdk.sg_ad.entity.a tongWanAdData) {

        }

        @Override
        public void onDownloadFinished(long downloadId, com.to.tosdk.sg_ad.entity.a tongWanAdData, String path) {
            listener.onDownloadSuccess(String.valueOf(downloadId));
        }

        @Override
        public void onDownloadFailed(long downloadId, com.to.tosdk.sg_ad.entity.a tongWanAdData) {
            listener.onDownloadFailed(String.valueOf(downloadId));
        }

        @Override
        public void onInstalled(com.to.tosdk.sg_ad.entity.a tongWanAdData) {
            Long downloadId = downloads.remove(tongWanAdData);
            if (downloadId != null) {
                listener.onInstall(String.valueOf(downloadId));
            }
        }

        @Override
        public void onAdClick(com.to.tosdk.sg_ad.entity.a tongWanAdData) {

        }

        @Override
        public void onAdActivated(com.to.tosdk.sg_ad.entity.a tongWanAdData) {

        }
    };

    @Override
    void startListening() {
        if (globalListener != null) {
            g.getInstance().addGlobalAdListener(globalListener);
        }
    }

    /**
     * Removal uses the current field value; reassigning globalListener after startListening would
     * leave the earlier instance registered.
     */
    @Override
    void stopListening() {
        if (globalListener != null) {
            g.getInstance().removeGlobalAdListener(globalListener);
        }
    }

}
