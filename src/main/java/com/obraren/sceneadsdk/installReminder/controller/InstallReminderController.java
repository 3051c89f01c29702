package com.obraren.sceneadsdk.installReminder.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.obraren.sceneadsdk.installReminder.data.ConfigData;
import com.obraren.sceneadsdk.net.BaseNetController;
import com.obraren.sceneadsdk.net.ResponseCallback;

/**
 * Fetches the install reminder settings from the server.
 */
public class InstallReminderController extends BaseNetController {
    private static volatile InstallReminderController sIns;

    private InstallReminderController(Context context) {
        super(context);
    }

    public static InstallReminderController getIns(Context context) {
        if (sIns == null) {
            synchronized (InstallReminderController.class) {
                if (sIns == null) {
                    sIns = new InstallReminderController(context);
                }
            }
        }
        return sIns;
    }

    @Override
    protected String getServiceName() {
        return "scenead_config_service";
    }

    public void getConfigData(ResponseCallback<ConfigData> callback) {
        requestBuilder().Url(getUrl("/api/installReminder/config")).Method(Request.Method.GET)
                .Success(response -> callback.onSuccess(JSON.parseObject(response.toString(), ConfigData.class)))
                .Fail(error -> callback.onFail(String.valueOf(error.getMessage())))
                .build().request();
    }
}
