package com.obraren.sceneadsdk.ad.reward_download.notify;

import com.obraren.sceneadsdk.ad.reward_download.listener.DownloadListener;

public abstract class DownloadNotifier {

    DownloadListener listener;

    DownloadNotifier() {
    }

    /**
     * Stores the listener before starting, so it is in place for the first event; a later call
     * replaces it.
     */
    public void registerToSource(DownloadListener downloadListener){
        listener = downloadListener;
        startListening();
    }

    /**
     * 开启监听
     */
    abstract void startListening();

    /**
     * 停止监听
     */
    abstract void stopListening();

}
