package com.obraren.sceneadsdk.ad.reward_download.listener;

import com.obraren.sceneadsdk.ad.reward_download.data.DownloadTask;

/**
 * 下载状态更新通知
 */
public interface DownloadUpdateListener {

    /**
     * Receives the whole task rather than a single field, so listeners read its current state from
     * it.
     */
    void onUpdate(DownloadTask task);

}
