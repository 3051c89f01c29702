package com.quavafen.stepaward.business.event;

import org.json.JSONObject;

/**
 * Asks for a new-user reward dialog: its type and the server's data for it.
 */
public class NewUserRewardDialogEvent {

    private String dialogType;
    private JSONObject data;

    public String getDialogType() {
        return dialogType;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
