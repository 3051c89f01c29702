package com.obraren.sceneadsdk.ad.listener;

/**
 * Listener of the banner ad worker {@link com.obraren.sceneadsdk.core.AdWorker}.
 */
public class AdWorkerListener extends AdListener {
}
