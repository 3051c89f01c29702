package com.quavafen.stepaward.business.net.bean;

/**
 * The analytics user id the server assigns to this device.
 */
public class SensorsDistinctId {

    private String distinctId;

    public String getDistinctId() {
        return distinctId;
    }

    public void setDistinctId(String distinctId) {
        this.distinctId = distinctId;
    }
}
