/*
 * Configures the ad SDK and keeps it in step with the session. init stores the Application and
 * builds callbacks for login, request headers and notification jumps. It passes these, along with
 * channel, version, token and ad-network ids from AppConfig, through SdkConfig into
 * AppContextHolder.init. It then registers LoginEventHandler on the default EventBus so later
 * login events update the SDK's user identify. When both Pdd keys are set, it also registers
 * PddChannelEventHandler and posts the current channel state to it; that handler starts the Pdd
 * SDK the first time it sees a Pdd channel.
 */
package com.quavafen.stepaward.ad;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.AppConfig;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.channel.ActivityChannelUtils;
import com.quavafen.stepaward.business.channel.ChannelUtils;
import com.quavafen.stepaward.business.consts.GlobalConsts;
import com.quavafen.stepaward.business.event.LoginEvent;
import com.quavafen.stepaward.business.event.PddChannelChangeEvent;
import com.quavafen.stepaward.business.net.NetUtils;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;
import com.quavafen.stepaward.business.test.TestConfig;
import com.quavafen.stepaward.business.utils.ChannelLogUtils;
import com.quavafen.stepaward.business.utils.LoginNavigator;
import com.quavafen.stepaward.module.main.MainActivity;
import com.obraren.sceneadsdk.core.AppContextHolder;
import com.obraren.sceneadsdk.core.RequestHeaderHandler;
import com.obraren.sceneadsdk.core.SdkConfig;
import com.obraren.sceneadsdk.pddsdk.PddSdkInitializer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AdInitializer {
    /**
     * Static so that PddChannelEventHandler, which is registered as a separate object, can reach
     * the Application. It stays null until init runs, and the handler checks for that.
     */
    private static Application app;

    public static void init(final Application application) {
        app = application;

        AppContextHolder.GotoLoginHandler gotoLoginHandler = new AppContextHolder.GotoLoginHandler() {

            @Override
            public void gotoLogin() {
                LoginNavigator.navigationPathWithLogin("_", application);
            }
        };
        RequestHeaderHandler requestHeaderHandler = new RequestHeaderHandler() {
            @Override
            public JSONObject getRequestHeader() {
                // Calls NetUtils every time the SDK asks for headers, rather than capturing a
                // single JSONObject at init.
                JSONObject result = NetUtils.getPheadJson(application);
                return result;
            }
        };
        com.obraren.sceneadsdk.keeplive.KeepLiveNotification.OnNotificationEventListener onNotificationEventListener = new com.obraren.sceneadsdk.keeplive.KeepLiveNotification.OnNotificationEventListener() {

            // Click and show events are ignored; only onJump acts.
            @Override
            public void onClick(String id, String channel) {

            }

            @Override
            public void onShow(String id, String channel) {

            }

            @Override
            public void onJump(String uriPath) {
                // The SDK supplies the target as a URI string for ARouter to resolve. ARouter must
                // already be initialized when this runs, and SubProcessAppProxy.onCreate calls
                // ARouter.init.
                ARouter.getInstance().build(Uri.parse(uriPath)).navigation();
            }
        };
        // netMode is 0 when TestConfig.isTestHost is true and 1 otherwise. The debug flag also
        // drives useLocalAndroid. userIdentify is read once here, and after that it changes only
        // through LoginEventHandler.
        SdkConfig sdkConfig = SdkConfig.builder().isDebug(TestConfig.isDebug())
                .mainActivityClass(MainActivity.class)
                .netMode(TestConfig.isTestHost() ? 0 : 1)
                .bQGameAppid(AppConfig.QGAME_APP_ID)
                .bQGameAppHost(AppConfig.QGAME_APP_HOST)
                .channel(ChannelUtils.getChannelFromApk(application.getApplicationContext()))
                .appVersion(AppConfig.VERSION_NAME)
                .appVersionCode(AppConfig.VERSION_CODE)
                .activityChannel(ActivityChannelUtils.getActivityChannel(application))
                .appName(application.getResources().getString(R.string.app_name))
                .tongWanAppKey(AppConfig.TONG_WAN_APP_KEY)
                .useLocalAndroid(TestConfig.isDebug())
                .userIdentify(NetUtils.getAccessToken(application))
                .wxAppId(AppConfig.WECHAT_APP_ID)
                .gdtAppId(AppConfig.GDT_APP_ID)
                .csjAppId(AppConfig.CSJ_APP_ID)
                .tuiaAppKey(AppConfig.TUIA_APP_KEY)
                .prdid(GlobalConsts.PRODUCT_ID)
                .ymNovelAppId(AppConfig.SDK_NOVEL_APPID)
                .gotoLoginHandler(gotoLoginHandler)
                .requestHeaderHandler(requestHeaderHandler)
                .canShowNotification(true)
                .kuaiShouAppId(AppConfig.KUAI_SHOU_APP_KEY)
                .adTalkAppKey(AppConfig.ADtalk_APP_ID)
                .oneWayAppId(AppConfig.ONEWAY_APP_ID)
                .hongYiAppId(AppConfig.HONGYI_APP_ID)
                .sigmobAppId(AppConfig.SIGMOB_APP_ID)
                .sigmobAppKey(AppConfig.SIGMOB_APP_KEY)
                .vloveplayerAppId(AppConfig.Vloveplay_APP_ID)
                .vloveplayerApiKey(AppConfig.Vloveplay_APP_KEY)
                .mercuryMediaId("")
                .mercuryMediaKey("")
                .useTTCustomImei(true)
                .notificationContent("点我！点我！有钱赚！")
                .onNotificationEventListener(onNotificationEventListener)
                .build();
        // Runs after the builder, so the SDK starts with every callback above. Because the
        // EventBus registration comes after this line, non-sticky login events posted before it
        // never reach the handler.
        AppContextHolder.init(application, sdkConfig);
        org.greenrobot.eventbus.EventBus.getDefault().register(new LoginEventHandler());

        // Both Pdd keys must be non-empty. Otherwise no Pdd handler is registered and no channel
        // event is posted.
        if(!TextUtils.isEmpty(AppConfig.pddAppPmId) && !TextUtils.isEmpty(AppConfig.pddAppSecretKey)) {
            //拼多多SDK初始化，初始化在拼多多渠道才有效
            org.greenrobot.eventbus.EventBus.getDefault().register(new PddChannelEventHandler());
            // Posted right after registration, so the handler sees the current channel state once
            // even if no later change event ever arrives.
            org.greenrobot.eventbus.EventBus.getDefault().post(new PddChannelChangeEvent(ActivityChannelUtils.isIsPddChannel()));
        }
    }


    /**
     * Updates the SDK's user identify from login events. What 3 must carry a LoginResultBean,
     * whose token is pushed to the SDK. What 4 sets the identify to an empty string. Any other
     * code is ignored.
     */
    public static final class LoginEventHandler {

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleLogInOut(LoginEvent loginEvent) {
            if(loginEvent == null) {
                return;
            }
            switch (loginEvent.getWhat()) {
                case 3:
                    // Any data other than a LoginResultBean ends handling here without touching
                    // the identify.
                    if(!(loginEvent.getData() instanceof LoginResultBean)) {
                        return;
                    }
                    LoginResultBean userInfo = (LoginResultBean) loginEvent.getData();
                    if(userInfo != null) {
                        AppContextHolder.updateUserIdentify(userInfo.getToken());
                    }
                    break;
                case 4:
                    AppContextHolder.updateUserIdentify("");
                    break;
            }

        }
    }

    /**
     * Starts the Pdd SDK at most once: after init succeeds it unregisters itself, so later
     * PddChannelChangeEvent posts are ignored.
     */
    public static final class PddChannelEventHandler {

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleLogInOut(PddChannelChangeEvent pddChannelChangeEvent) {
            //初始化标记、判断是否是拼多多渠道、初始化PddId。Secret
            ChannelLogUtils.channelLog("PddChannelChangeEvent " + pddChannelChangeEvent.isPddChannel());
            // All of these must hold: a Pdd channel, a stored Application and both keys. If any
            // check fails, the handler stays registered. For example, an event with isPddChannel
            // false only logs, so a later event with true still reaches init.
            if (pddChannelChangeEvent.isPddChannel() && app != null &&
                    !TextUtils.isEmpty(AppConfig.pddAppPmId) && !TextUtils.isEmpty(AppConfig.pddAppSecretKey)) {
                PddSdkInitializer.init(app, AppConfig.pddAppPmId, AppConfig.pddAppSecretKey, AppContextHolder.isDebug());
                org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
            }
        }
    }

}
