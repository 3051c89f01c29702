/*
 * Sets up the Sensors Data SDK at startup and wraps its event tracking. initSensorData builds the
 * config for the test or production server and creates the shared instance. It then starts an
 * async fetch of remote super properties, sets one-time profile fields and local super properties,
 * logs in, and turns on auto-tracking, install tracking and heat maps. The later track and
 * property helpers use the no-argument sharedInstance. The permission and eye-protection helpers
 * at the end report through StatisticsManager instead and swallow any failure.
 */
package com.quavafen.stepaward.business.sensorsAnalytics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.quavafen.stepaward.base.device.DeviceUtils;
import com.quavafen.stepaward.base.utils.AppUtils2;
import com.quavafen.stepaward.business.account.AccountHelper;
import com.quavafen.stepaward.business.channel.ActivityChannelUtils;
import com.quavafen.stepaward.business.channel.ChannelUtils;
import com.quavafen.stepaward.AppConfig;
import com.quavafen.stepaward.business.net.model.SensorsNetModel;
import com.quavafen.stepaward.business.test.TestConfig;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsAnalyticsUtil {

    public static void initSensorData(Application application, boolean debug) {

        // The test server URL is chosen whenever TestConfig reports a test host; otherwise the
        // production URL is used.
        SAConfigOptions configOptions = new SAConfigOptions(TestConfig.isTestHost() ? AppConfig.SA_SERVER_URL_TEST : AppConfig.SA_SERVER_URL);

        configOptions.enableHeatMap(true);

        configOptions.enableLog(debug);

        // Must run before any no-argument sharedInstance call below, since it creates the instance
        // that those calls return.
        SensorsDataAPI.sharedInstance(application, configOptions);

        // The request is asynchronous, so the remote properties may be registered after the local
        // ones set below. Because registrations merge, a key set by both keeps whichever value is
        // registered last.
        loadSensorsData(application);

        String sChannel = ChannelUtils.getChannelFromApk(application);

        try {
            // profileSetOnce fills only profile fields that are not yet set, so the first-install
            // channel values stay fixed.
            JSONObject profile = new JSONObject();
            profile.put("b_channel", AppConfig.SA_B_CHANNEL); // 初装渠道
            profile.put("s_channel", sChannel); // 初装子渠道
            profile.put("b_channel_name", AppUtils2.getAppName(application, application.getPackageName())); // 初装渠道组名
            SensorsDataAPI.sharedInstance().profileSetOnce(profile);

            // Super properties are attached to every event tracked afterward.
            JSONObject superProperties = new JSONObject();
            superProperties.put("b_channel", AppConfig.SA_B_CHANNEL); // 初装渠道
            superProperties.put("s_channel", sChannel); // 初装子渠道
            superProperties.put("platformType", "Android"); // 平台 android
            superProperties.put("is_login", AccountHelper.isLogin(application)); // 是否登陆
            superProperties.put("prd_id", AppConfig.PRODUCT_ID); // 产品id
            superProperties.put("activity_channel", ActivityChannelUtils.getActivityChannel(application)); // 活动方渠道标识
            superProperties.put("version_code", String.valueOf(AppUtils2.getAppVersionCode(application, application.getPackageName()))); // 软件的版本号
            superProperties.put("cur_channel", sChannel); // 算法渠道
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
        } catch (Exception e) {
        }

        // Runs even when building the properties failed, because the catch above swallows every
        // exception. The login id comes from DistinctIdStore, which falls back to a generated id.
        SensorsDataAPI.sharedInstance().login(DistinctIdStore.getDistinctId(application)); // 登陆相关

        // Sets the anonymous id to the raw Android id, separate from the login id above.
        SensorsDataAPI.sharedInstance().identify(DeviceUtils.getAndroidId(application)); // 设备ID

        // Logging follows the debug flag given to the config options.
        SensorsDataAPI.sharedInstance().enableLog(debug);
        // enable auto tracker
        enableAutoTrackEvents();

        // track install event
        trackAppInstall();

        SensorsDataAPI.sharedInstance().enableReactNativeAutoTrack();

        SensorsDataAPI.sharedInstance().enableHeatMap();

    }

    /**
     * A null application returns before any request is made.
     */
    private static void loadSensorsData(final Application application) {
        if (application == null) {
            return;
        }
        SensorsNetModel sensorsNetModel = new SensorsNetModel(application.getApplicationContext());
        sensorsNetModel.getSensorsAnalyticsData(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                registerRemoteSuperProperties(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                onSensorsDataError(error);
            }
        });
    }

    /**
     * Expects "data" to hold JSON text. If it is missing, optString returns "", parsing throws,
     * and only the stack trace is printed. A nested object also works, because optString returns
     * its JSON text.
     */
    private static void registerRemoteSuperProperties( JSONObject response){
        try {
            JSONObject jsonObject = new JSONObject(response.optString("data"));
            // Logs the full remote property set at error level on every successful fetch.
            Log.e("SensorsAnalyticsUtil",jsonObject.toString());
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only app start, app end and screen-view events are auto-tracked; trackFragmentAppViewScreen
     * extends screen views to fragments. Any failure is printed and init continues.
     */
    private static void enableAutoTrackEvents() {
        try {
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void trackAppInstall() {
        // Records the "AppInstall" event through the SDK install-tracking call.
        SensorsDataAPI.sharedInstance().trackInstallation("AppInstall");
    }

    /**
     * Null views are ignored; otherwise the web view is connected to the Sensors instance.
     */
    public static void setShowUpWebView(WebView webView) {
        if (webView != null) {
            SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        }
    }

    /**
     * Always sends an empty contentid; a JSON failure still tracks the event with whatever was
     * added.
     */
    public static void trackAPPClicked(String page, String ckModule) {

        JSONObject properties = new JSONObject();
        try {
            properties.put(SensorsPropertyNames.PAGE, page);
            properties.put(SensorsPropertyNames.CK_MODULE, ckModule);
            properties.put(SensorsPropertyNames.CONTENTID, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        trackEvent(SensorsEventNames.APP_CLICK, properties);
    }

    /**
     * An empty or null event name drops the event, and null properties are replaced with an empty
     * object.
     */
    public static void trackEvent(String eventName, JSONObject eventProperties) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        if(eventProperties == null) {
            eventProperties = new JSONObject();
        }
        SensorsDataAPI.sharedInstance().track(eventName, eventProperties);
    }

    /**
     * Overwrites only the is_login super property and leaves the other registered keys in place.
     */
    public static void setLogin(boolean isLogin) {
        try {
            JSONObject superProperties = new JSONObject();
            superProperties.put("is_login", isLogin);
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites only activity_channel and leaves the other super properties as they were.
     */
    public static void setActivityChannel(String activityChannel) {
        try {
            JSONObject superProperties = new JSONObject();
            superProperties.put("activity_channel", activityChannel);
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetch errors are ignored, so events then carry only the locally registered super properties.
     */
    private static void onSensorsDataError(VolleyError error) {
    }

    public static void
    trackUpgradeAppEvent(String upgrade_window_type, String upgrade_window_event, int upgrade_window_version) {
        // If a put fails, the event is still tracked with the keys added before the failure.
        JSONObject object = new JSONObject();
        try {
            object.put("upgrade_window_type", upgrade_window_type);
            object.put("upgrade_window_event", upgrade_window_event);
            object.put("upgrade_window_version", upgrade_window_version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackEvent("upgrade_window", object);
    }

    /**
     * 上报金豆保护页的权限事件
     */
    public static void trackAutoPermissionEvent(String keyName, Object value, Context context) {
        JSONObject object = new JSONObject();
        try {
            object.put(keyName, value);
            object.put("per_page_t", "金豆保护");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as the "per_allow" event with the page tag added above; any exception from the
        // statistics call is dropped.
        try {
            StatisticsManager.getIns(context).doStatistics("per_allow", object);
        } catch (Exception e) {
        }
    }

    /**
     * 上报蓝光护眼页的权限事件
     */
    public static void trackEyeProtectAutoPermissionEvent(String keyName, Object value, Context context) {
        // Shares the "per_allow" event name with trackAutoPermissionEvent and differs only in the
        // per_page_t value.
        JSONObject object = new JSONObject();
        try {
            object.put(keyName, value);
            object.put("per_page_t", "蓝光护眼");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            StatisticsManager.getIns(context).doStatistics("per_allow", object);
        } catch (Exception e) {
        }
    }


    /**
     * 上报护眼事件，page_action 时附带当前小时
     */
    public static void trackEyeProtectEvent(String keyName, Object value, Context context) {
        JSONObject object = new JSONObject();
        try {
            object.put(keyName, value);
            // For example, a "page_action" event sent at 14:30 local time also carries time_action
            // 14.
            if(keyName.equals("page_action")) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                object.put("time_action", calendar.get(Calendar.HOUR_OF_DAY));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            StatisticsManager.getIns(context).doStatistics("eye_protection",object);
        } catch (Exception e) {
        }
    }

    /**
     * 上报护眼模式事件
     */
    public static void trackEyeProtectModelEvent(String keyName, String value, Context context) {
        // Only the single key and its string value are sent, under the event name passed below as
        // is.
        JSONObject object = new JSONObject();
        try {
            object.put(keyName, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            StatisticsManager.getIns(context).doStatistics("eye_protection_modle",object);
        } catch (Exception e) {
        }
    }

}
