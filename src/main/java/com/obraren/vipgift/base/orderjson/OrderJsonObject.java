package com.obraren.vipgift.base.orderjson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object that keeps its keys in the order of the text it was read from.
 */
public class OrderJsonObject extends JSONObject {

    public OrderJsonObject(String json) throws JSONException {
        super(json);
    }
}
