package com.obraren.sceneadsdk.ad.reward_download.provider;

import com.obraren.sceneadsdk.ad.reward_download.data.DownloadTask;

/**
 * 不进行任何静默安装
 */
public class NoOpInstallProvider implements InstallProvider {
    /**
     * Does nothing with the task, so any task, including null, is accepted.
     */
    @Override
    public void install(DownloadTask downloadTask) {

    }
}
