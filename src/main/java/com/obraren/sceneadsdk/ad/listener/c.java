package com.obraren.sceneadsdk.ad.listener;

/**
 * Listener of the banner ad worker {@link com.obraren.sceneadsdk.core.a}.
 */
public class c extends AdListener {
}
