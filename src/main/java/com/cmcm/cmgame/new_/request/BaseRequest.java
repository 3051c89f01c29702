/*
 * Subclasses add fields to the shared JSON object; toJson serializes it unchanged.
 */
package com.cmcm.cmgame.new_.request;

import com.google.gson.JsonObject;

public class BaseRequest {
    protected JsonObject params = new JsonObject();

    public String toJson() {
        return params.toString();
    }
}
