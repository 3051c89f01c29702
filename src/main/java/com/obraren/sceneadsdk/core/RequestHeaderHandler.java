package com.obraren.sceneadsdk.core;

import org.json.JSONObject;

/**
 * Gives the common request header ("phead") sent with every ad server request.
 */
public interface RequestHeaderHandler {
    JSONObject getRequestHeader();
}
