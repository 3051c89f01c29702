package com.obraren.sceneadsdk.core;

/**
 * Options of the banner ad worker {@link AdWorker}.
 */
public class AdWorkerParams extends AdLoaderParams {
}
