package com.quavafen.stepaward.business.net;

import android.content.Context;
import android.os.Build;

import com.quavafen.stepaward.base.device.DeviceUtils;
import com.quavafen.stepaward.base.utils.AppUtils2;
import com.quavafen.stepaward.business.account.AccountHelper;
import com.quavafen.stepaward.business.aoid.OaidHelper;
import com.quavafen.stepaward.business.channel.ActivityChannelUtils;
import com.quavafen.stepaward.business.channel.ChannelUtils;
import com.quavafen.stepaward.business.consts.GlobalConsts;
import com.quavafen.stepaward.business.net.model.EnvironmentSwitcher;
import com.quavafen.stepaward.business.test.TestConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server hosts and the common header every request carries. In debug mode the API host is the one chosen
 * in EnvironmentSwitcher.
 */
public class NetUtils {

    private static final String RELEASE_HOST = "http://api.example/";
    private static final String RELEASE_WEB_HOST = "http://web.example/";

    public static String getHost(boolean isDebug) {
        if (isDebug && VolleyQueues.appContext != null) {
            return EnvironmentSwitcher.getAPIServerDebugEnvironment(VolleyQueues.appContext);
        }
        return RELEASE_HOST;
    }

    /**
     * The scene-ad services are reached through the same host as the API.
     */
    public static String getSceneAdHost(boolean isDebug) {
        return getHost(isDebug);
    }

    /**
     * The web host; in debug mode the one chosen in EnvironmentSwitcher.
     */
    private static String getWebHost(boolean isDebug) {
        if (isDebug && VolleyQueues.appContext != null) {
            return EnvironmentSwitcher.getWebServerDebugEnvironment(VolleyQueues.appContext);
        }
        return RELEASE_WEB_HOST;
    }

    /**
     * The full address of one of the app's web pages, given by its path on the web host.
     */
    public static String getWebUrl(String path) {
        return getWebHost(TestConfig.isDebug()) + path;
    }

    /**
     * A page address as given when it is already full, else the app's page of that path.
     */
    public static String getWebUrlWithoutTool(String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        return getWebUrl(url);
    }

    public static String getAccessToken(Context context) {
        return AccountHelper.getAccessToken(context);
    }

    /**
     * 公共请求头: product, device, version, channels and the signed-in user's token.
     */
    public static JSONObject getPheadJson(Context context) {
        JSONObject phead = new JSONObject();
        try {
            phead.put("prdid", GlobalConsts.PRODUCT_ID);
            phead.put("deviceid", DeviceUtils.getAndroidId(context));
            phead.put("oaid", OaidHelper.getAOID());
            phead.put("platform", "android");
            phead.put("sys", Build.VERSION.SDK_INT);
            phead.put("phone", Build.MODEL);
            phead.put("vcode", AppUtils2.getAppVersionCode(context, context.getPackageName()));
            phead.put("channel", ChannelUtils.getChannelFromApk(context));
            phead.put("activity_channel", ActivityChannelUtils.getActivityChannel(context));
            phead.put("access_token", getAccessToken(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return phead;
    }
}
