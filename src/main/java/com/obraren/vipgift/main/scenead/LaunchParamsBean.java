package com.obraren.vipgift.main.scenead;

import com.alibaba.fastjson.JSONObject;

/**
 * A launch protocol: {"type": ..., "param": {...}}.
 */
public class LaunchParamsBean {

    private String type;
    private JSONObject param;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public JSONObject getParam() {
        return param;
    }

    public void setParam(JSONObject param) {
        this.param = param;
    }
}
