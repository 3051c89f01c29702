package com.obraren.sceneadsdk.core;

import android.content.Context;

import com.obraren.sceneadsdk.event.BaseEvent;
import com.obraren.sceneadsdk.launch.SceneLauncher;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's entry points for the app: open a launch request, update the activity channel, send a message to the open web pages.
 */
public class SceneAdSdk {

    /**
     * BaseEvent what of a message to the web pages; its data is {tag, message}.
     */
    public static final int WHAT_WEB_PAGE_MESSAGE = 1;

    public static void launch(Context context, String launchParams) {
        SceneLauncher.launch(context, launchParams);
    }

    public static void updateActivityChannel(String activityChannel) {
        SdkConfig params = AppContextHolder.getParams();
        if (params != null) {
            params.setActivityChannel(activityChannel);
        }
    }

    /**
     * Posts the message on the event bus, where the open web pages pick it up by tag.
     */
    public static void notifyWebPageMessage(String tag, String message) {
        JSONObject data = new JSONObject();
        try {
            data.put("tag", tag);
            data.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new BaseEvent<>(WHAT_WEB_PAGE_MESSAGE, data));
    }
}
