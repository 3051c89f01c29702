/*
 * Dispatches a JSON command of the form {"type": ..., "param": {...}} to an app action. Depending
 * on type, it opens an ARouter route with extras taken from param, posts an EventBus event,
 * notifies a scene notifier, records an analytics event or starts a winning-dialog activity.
 * launch returns silently when type is empty, and unknown types do nothing. SignPage goes through
 * launchSignPage, which chooses between a web page and a native route.
 */
package com.quavafen.stepaward.business.router;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.business.event.FruitGameMountEvent;
import com.quavafen.stepaward.business.event.NewUserRewardDialogEvent;
import com.quavafen.stepaward.business.event.ShowAutoPermissionEvent;
import com.quavafen.stepaward.business.event.ShowEyeProtectEvent;
import com.quavafen.stepaward.business.event.WeixinStepEvent;
import com.quavafen.stepaward.business.event.WebPageHeightEvent;
import com.quavafen.stepaward.business.scene.launch.AutoPermissionNotifier;
import com.quavafen.stepaward.business.scene.launch.ChargingNotifier;
import com.quavafen.stepaward.business.scene.launch.StepSupportNotifier;
import com.quavafen.stepaward.business.sensorsAnalytics.LoadTimeStore;
import com.quavafen.stepaward.business.sensorsAnalytics.SensorsAnalyticsUtil;
import com.quavafen.stepaward.business.utils.AdUtils;
import com.quavafen.stepaward.business.utils.BuBuBaoUtils;
import com.quavafen.stepaward.business.utils.PreferenceUtils;
import com.quavafen.stepaward.business.scene.SceneWebLauncher;
import com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog;
import com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog2;
import com.obraren.sceneadsdk.util.app.AppUtils2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class Router {

    public static void launch(Context context, JSONObject jsonObject) {

        // The whole dispatch sits in one try block, so an exception from any branch, such as
        // unparseable properties text or a missing version, is printed and the command is dropped.
        try {
            String type = jsonObject.optString("type");
            if (TextUtils.isEmpty(type)) {
                return;
            }
            // optJSONObject yields null when param is absent or is not an object. The
            // VideoRewardDialog and stepType branches are taken only when it is present.
            JSONObject param = jsonObject.optJSONObject("param");
            if (type.equals("SignPage")) {
                String entry = param.optString("entry", "");
                launchSignPage(context, entry);
            } else if (type.equals("SettingPage")) {
                ARouter.getInstance().
                        build("/main/SettingPage")
                        .navigation();
            } else if (type.equals("VideoRewardDialog") && param != null) {
                ARouter.getInstance().
                        build("/main/Dialog/VideoDialogPage")
                        .withInt("rewardCoin", param.optInt("rewardCoin"))
                        .withInt("coinId",param.optInt("coinId"))
                        .withInt("coinCode",param.optInt("coinCode"))
                        .withInt("coinType",param.optInt("coinType"))
                        .withBoolean("hasShowCloseAd",param.optBoolean("hasShowCloseAd"))
                        .withString("windowName",param.optString("windowName"))
                        .navigation();
            }else if (type.equals("MainPage")) {
                // A missing tab is sent as Integer.MAX_VALUE rather than 0.
                int tab = param.optInt("tab", Integer.MAX_VALUE);
                ARouter.getInstance()
                        .build("/main/MainPage")
                        .withInt("tabId",tab)
                        .navigation();
            } else if (type.equals("isSupportStepCounter")) {
                StepSupportNotifier.notifyWebAfterByWeb(true);
            } else if (type.equals("stepType") && param != null) {
                boolean useSystemCount = param.optBoolean("useSystemCount");
                WeixinStepEvent weixinStepEvent = new WeixinStepEvent();
                // The event flag is the inverse of useSystemCount: true posts weixinStep false,
                // and a missing key reads as false and so posts weixinStep true.
                weixinStepEvent.setWeixinStep(!useSystemCount);
                EventBus.getDefault().post(weixinStepEvent);
            } else if (type.equals("LaunchAdActivity")) {
                // isShow defaults to true, so the ad shows unless the page sends false explicitly.
                // The restart flag is cleared in both cases.
                if (param.optBoolean("isShow", true)) {
                    AdUtils.showAdFromSignTab();
                }
                AdUtils.IS_RESTART_APP = false;

            } else if (type.equals("stepNewUserRewardDialog")) {//接收到新手步数弹窗信息
                NewUserRewardDialogEvent newUserRewardDialogEvent  = new NewUserRewardDialogEvent();
                newUserRewardDialogEvent.setDialogType(type);
                // The raw param object, possibly null, is passed on unchanged for the subscriber
                // to read.
                newUserRewardDialogEvent.setData(param);
                EventBus.getDefault().post(newUserRewardDialogEvent);

            } else if (type.equals("wheelTipDialog")) {
                ARouter.getInstance()
                        .build("/main/Dialog/WheelTipDialogActivity")
                        .withString("saPageEnter", param.optString("sa_page_enter", ""))
                        .navigation();
            } else if (type.equals("stepRewardDialog")) {
                ARouter.getInstance()
                        .build("/main/Dialog/ShowStepRewardDialogActivity")
                        .withInt("type", param.optInt("type", -1))
                        .withInt("code", param.optInt("code", -1))
                        .withString("coinId", param.optString("coinId", ""))
                        .withString("config", param.optString("config", ""))
                        .navigation();
            } else if (type.equals("coinRewardDialog")) {
                ARouter.getInstance()
                        .build("/main/Dialog/CoinAwardDialog")
                        .withString("config", param.optString("config", ""))
                        .navigation();
            } else if (type.equals("stepCountdownDialog")) {
                ARouter.getInstance()
                        .build("/main/Dialog/ShowCountdownDialogActivity")
                        .withLong("countdownTime", param.optLong("time", 0))
                        .navigation();
            } else if (type.equals("autoOpenAdDialog")) {
                ARouter.getInstance()
                        .build("/main/Dialog/AutoOpenAdDialog")
                        .withString("config", param.optString("config", ""))
                        .navigation();
            } else if (type.equals("webPageHeight")) {
                final int height = param.optInt("height", 0);
                // Zero, negative or missing heights (optInt default 0) are ignored, so subscribers
                // only ever see positive heights.
                if (height > 0) {
                    final WebPageHeightEvent webPageHeightEvent = new WebPageHeightEvent();
                    webPageHeightEvent.setHeight(height);
                    EventBus.getDefault().post(webPageHeightEvent);
                }
            } else if (type.equals("fruitGameDidMount")) {
                EventBus.getDefault().post(new FruitGameMountEvent(1));
            } else if (type.equals("SensorsAnalytics")) {
                final String event = param.optString("event", "");
                if (!TextUtils.isEmpty(event)) {
                    // properties arrives as a JSON-encoded string and is parsed here. Text that is
                    // not a JSON object makes the constructor throw, which ends the command in the
                    // outer catch.
                    final String attribute = param.optString("properties");
                    SensorsAnalyticsUtil.trackEvent(event, new JSONObject(attribute));
                }
            } else if (type.equals("SensorsAnalyticsWithTime")) {
                final String event = param.optString("event", "");
                if (!TextUtils.isEmpty(event)) {
                    final String attribute = param.optString("properties");
                    JSONObject object = new JSONObject(attribute);
                    // Only commands that carry time_event_load are rewritten. With a stored start
                    // of 12000 and a sent value of 15500, the result is |3500| / 1000 = 3 by long
                    // division. abs makes the order of the two values irrelevant. A stored start
                    // of 0 means none was recorded and is reported as 0.
                    if (object.has("time_event_load")) {
                        long timeEventLoadStart = LoadTimeStore.getTimeEventLoadStart();
                        if (timeEventLoadStart == 0) {
                            object.put("time_event_load", 0L);
                        } else {
                            long stepLoadTime = Math.abs(object.getLong("time_event_load") - timeEventLoadStart) / 1000;
                            object.put("time_event_load", stepLoadTime);
                        }
                    }
                    SensorsAnalyticsUtil.trackEvent(event, object);
                }
            } else if (type.equals("autoPermissionDidMount")) {
                AutoPermissionNotifier.notifyWebAfterWebDidMount(true);
            } else if (type.equals("showAutoPermissionDialog")) {
                EventBus.getDefault().post(new ShowAutoPermissionEvent());
            } else if (type.equals("showEyeProtect")) {
                EventBus.getDefault().post(new ShowEyeProtectEvent());
            } else if (type.equals("chargeWebDidMount")) {
                ChargingNotifier.notifyWebAfterByWeb(true);
            } else if (type.equals("showNewUserVideoRewardDialog")) {
                // getInt, unlike the opt methods, throws when version is missing or not a number,
                // so no dialog is shown.
                int version = param.getInt("version");
                // The preference defaults to false. New style with version 1 opens
                // GeneralWinningDialog, and new style with any other version opens the ARouter
                // NewUserVideoRewardDialog route. Old style with version 2 opens
                // GeneralWinningDialog2, and old style with any other version opens
                // GeneralWinningDialog.
                if (PreferenceUtils.getDefaultSharedPreference(context).getBoolean("is_use_new_dialog_ui_style",false)) {//是否使用新弹窗
                    //使用新的ui
                    if (version == 1) {//使用旧弹窗
                        Intent intent = new Intent();
                        intent.setClass(context, GeneralWinningDialog.class);
                        intent.putExtra("configString", param.optString("config"));
                        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an
                        // Activity, such as an application context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppUtils2.startActivitySafely(context, intent);
                    }else {
                        ARouter.getInstance()
                                .build("/main/Dialog/NewUserVideoRewardDialog")
                                .withString("configString", param.optString("config"))
                                .navigation();
                    }
                }  else {
                    //采用旧的弹窗
                    Intent intent = new Intent();
                    // Both winning-dialog classes receive the same configString extra, so only the
                    // class differs by version.
                    if (version == 2) {
                        intent.setClass(context, GeneralWinningDialog2.class);
                    }else {
                        intent.setClass(context, GeneralWinningDialog.class);
                    }
                    intent.putExtra("configString", param.optString("config"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppUtils2.startActivitySafely(context,intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the sign-in page. When isBuBuBao is true, a null context returns, and otherwise a web
     * page is loaded through SceneWebLauncher with full screen off and the entry URL-encoded as
     * UTF-8 into the query string, so a space becomes '+'. When it is false, the native SignPage
     * route is opened instead.
     */
    public static void launchSignPage(Context context, String entryString) {
        if (BuBuBaoUtils.isBuBuBao()) {
            if (context == null) {
                return;
            }
            try {
                SceneWebLauncher.launchWebWithParams(context, "scenead_frontend_service/common?funid=54&appid=1&entry=" +
                        URLEncoder.encode(entryString, "UTF-8"), false, "每日签到");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // A null or empty entry becomes "", so the route always receives a non-null extra.
            if (TextUtils.isEmpty(entryString)) {
                entryString = "";
            }
            ARouter.getInstance()
                    .build("/main/SignPage")
                    .withString("entry", entryString)
                    .navigation();
        }
    }
}
