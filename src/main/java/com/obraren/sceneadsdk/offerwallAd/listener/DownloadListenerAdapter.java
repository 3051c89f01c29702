/*
 * Empty implementation of every DownloadListener callback, so a subclass overrides only the events
 * it needs and ignores the rest.
 */
package com.obraren.sceneadsdk.offerwallAd.listener;

public class DownloadListenerAdapter implements DownloadListener {
    @Override
    public void onDownloadStart(String taskId) {

    }

    @Override
    public void onDownloadProgressUpdate(String taskId, int progress, long totalSize) {

    }

    @Override
    public void onPause(String taskId) {

    }

    @Override
    public void onDownloadSuccess(String taskId) {

    }

    @Override
    public void onDownloadFailed(String taskId) {

    }
}
