package com.to.tosdk.callback.global;

/**
 * Stand-in for the TongWan SDK's global ad listener (obfuscated name); no registry serves it.
 */
public abstract class a {
    public abstract void onAdShow(com.to.tosdk.sg_ad.entity.a adData);

    public abstract void onDownloadStarted(long downloadId, com.to.tosdk.sg_ad.entity.a adData);

    public abstract void onDownloadProgress(long downloadId, float percent, com.to.tosdk.sg_ad.entity.a adData);

    public abstract void onDownloadFinished(long downloadId, com.to.tosdk.sg_ad.entity.a adData, String path);

    public abstract void onDownloadFailed(long downloadId, com.to.tosdk.sg_ad.entity.a adData);

    public abstract void onInstalled(com.to.tosdk.sg_ad.entity.a adData);

    public abstract void onAdClick(com.to.tosdk.sg_ad.entity.a adData);

    public abstract void onAdActivated(com.to.tosdk.sg_ad.entity.a adData);
}
