package com.obraren.vipgift.main.scenead;

/**
 * A launch request the step app hands to the mall: {"type": …, "param": {…}}.
 */
public class LaunchParamsBean {

    private String type;
    private String param;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The param object as JSON text.
     */
    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
