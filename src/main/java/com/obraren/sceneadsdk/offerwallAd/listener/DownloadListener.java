/*
 * Download lifecycle callbacks keyed by task id. OfferwallAdManager relays every event except
 * onPause.
 */
package com.obraren.sceneadsdk.offerwallAd.listener;

public interface DownloadListener {
    void onDownloadStart(String taskId);

    void onDownloadProgressUpdate(String taskId, int progress, long totalSize);

    void onPause(String taskId);

    void onDownloadSuccess(String taskId);

    void onDownloadFailed(String taskId);

}
