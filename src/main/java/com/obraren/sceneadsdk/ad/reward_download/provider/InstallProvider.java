package com.obraren.sceneadsdk.ad.reward_download.provider;

import com.obraren.sceneadsdk.ad.reward_download.data.DownloadTask;

/**
 * 安装器
 */
public interface InstallProvider {

    /**
     * 安装下载的广告任务
     */
    void install(DownloadTask downloadTask);

}
