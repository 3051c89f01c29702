package com.quavafen.stepaward.business.channel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.quavafen.stepaward.base.utils.DeviceUtils;
import com.quavafen.stepaward.business.net.model.DeviceInitNetModel;

import org.json.JSONObject;

/**
 * The activity channel (活动渠道号) the server assigns to this install, kept in preferences, and the flags that
 * come with it.
 */
public class ActivityChannelUtils {

    private static final String PREFS_NAME = "activity_channel_prefs";
    private static final String KEY_ACTIVITY_CHANNEL = "activity_channel";

    private static Context appContext;
    private static String activityChannel;
    private static boolean canLoad = true;
    private static boolean isPddChannel;

    /**
     * Receives the server's answer to the user-info report, or null when the report failed.
     */
    public interface OnUserInfoUpdateListener {
        void onUpdate(JSONObject response);
    }

    public static void initActivityChannel(Application application) {
        appContext = application.getApplicationContext();
        activityChannel = getPreferences(appContext).getString(KEY_ACTIVITY_CHANNEL, "");
    }

    public static String getActivityChannel(Context context) {
        if (activityChannel == null) {
            activityChannel = getPreferences(context).getString(KEY_ACTIVITY_CHANNEL, "");
        }
        return activityChannel;
    }

    /**
     * Stores the channel the server sent.
     */
    public static void setNetActivityChannel(String channel) {
        activityChannel = channel == null ? "" : channel;
        if (appContext != null) {
            getPreferences(appContext).edit().putString(KEY_ACTIVITY_CHANNEL, activityChannel).apply();
        }
    }

    /**
     * Reports the device's IMEI and activity channel to the server; the listener gets the answer, or null on
     * failure, so the caller goes on either way.
     */
    public static void updateAppUserInfo(Context context, OnUserInfoUpdateListener listener) {
        DeviceInitNetModel model = new DeviceInitNetModel(context);
        model.initUserImeiAndChannel(DeviceUtils.getIMEI(context), getActivityChannel(context),
                response -> listener.onUpdate(response), error -> listener.onUpdate(null));
    }

    public static void setCanLoad(boolean load) {
        canLoad = load;
    }

    public static boolean isCanLoad() {
        return canLoad;
    }

    public static void setIsPddChannel(boolean pddChannel) {
        isPddChannel = pddChannel;
    }

    public static boolean isIsPddChannel() {
        return isPddChannel;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
