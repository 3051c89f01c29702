package com.obraren.sceneadsdk.ad.reward_download.provider;

import com.obraren.sceneadsdk.ad.reward_download.data.DownloadTask;

public class SilentInstallProvider implements InstallProvider {

    /**
     * The body never reads the task, so a null task is accepted.
     */
    @Override
    public void install(DownloadTask downloadTask) {
    }
}
