package com.obraren.vipgift.business.net;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.quavafen.stepaward.business.net.model.EnvironmentSwitcher;
import com.obraren.vipgift.base.utils.AppUtils2;
import com.obraren.vipgift.business.channel.ChannelUtils;
import com.obraren.vipgift.business.consts.BuildConfigConsts;
import com.obraren.vipgift.business.utils.ContextHolder;
import com.obraren.vipgift.business.utils.SharedPreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the mall's server addresses and the common request head. Release builds use the build
 * config's server address; debug builds use the API server chosen in the environment switcher.
 */
public class ApiHost {

    /** Where the account module keeps the user's access token (single account preference). */
    public static final String KEY_ACCESS_TOKEN = "access_token";

    public static String getHost(boolean isDebug) {
        if (isDebug) {
            return EnvironmentSwitcher.getAPIServerDebugEnvironment(ContextHolder.getApplicationContext());
        }
        return BuildConfigConsts.NORMAL_DATA_SERVER_ADDRESS;
    }

    /**
     * The address of a numbered function of a service, e.g. host + "quAccount/common?funid=10002".
     */
    public static String getUrl(int funId, String serverName, boolean isDebug) {
        return getHost(isDebug) + serverName + "/common?funid=" + funId;
    }

    /**
     * The address of a path of a service, e.g. host + "qu_activity/api/getUserStepInfoV2".
     */
    public static String getUrl(String path, String serverName, boolean isDebug) {
        return getHost(isDebug) + serverName + path;
    }

    /**
     * The request head: product, channel, app version, device and the user's access token.
     */
    public static JSONObject getPheadJson(Context context) {
        JSONObject phead = new JSONObject();
        try {
            phead.put("prdid", BuildConfigConsts.PRODUCT_ID);
            phead.put("channel", ChannelUtils.getChannelFromApk(context));
            phead.put("cversion", AppUtils2.getAppVersionCode(context, context.getPackageName()));
            phead.put("cversionname", AppUtils2.getAppVersionName(context, context.getPackageName()));
            phead.put("platform", "android");
            phead.put("sys", Build.VERSION.SDK_INT);
            phead.put("phoneType", Build.MODEL);
            phead.put("deviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            phead.put("accessToken", SharedPreferenceUtils.getSingleAccountPrivatePreference(context)
                    .getString(KEY_ACCESS_TOKEN, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return phead;
    }

    /**
     * A request body that starts with the request head under "phead".
     */
    public static JSONObject getPostDataWithPhead(Context context) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("phead", getPheadJson(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData;
    }

    /**
     * The body as it is sent.
     */
    public static JSONObject getParamJsonObject(JSONObject postData, boolean isDebug) {
        return postData;
    }
}
