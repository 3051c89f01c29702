package com.obraren.sceneadsdk.ad.reward_download.listener;

/**
 * 下载通知
 */
public interface DownloadListener {

    /**
     * 下载开始
     */
    void onDownloadStart(String taskId);

    /**
     * 下载成功
     */
    void onDownloadSuccess(String taskId);

    /**
     * 下载失败
     */
    void onDownloadFailed(String taskId);

    /**
     * 安装
     */
    void onInstall(String taskId);

}
