package com.obraren.sceneadsdk.core;

/**
 * Options of the banner ad worker {@link a}.
 */
public class b extends AdLoaderParams {
}
