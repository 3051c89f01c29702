package com.obraren.sceneadsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog;
import com.obraren.sceneadsdk.WinningDialog.data.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.config.ConfigManager;
import com.obraren.sceneadsdk.imageLoader.ImageLoaderConfig;
import com.obraren.sceneadsdk.activity_create_handle.ActivityHandlerDispatcher;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.ad.source.CsjAdSource;
import com.obraren.sceneadsdk.ad.source.GdtAdSource;
import com.obraren.sceneadsdk.ad.source.HongYiAdSource;
import com.obraren.sceneadsdk.ad.source.KuaiShouAdSource;
import com.obraren.sceneadsdk.ad.source.MobvistaAdSource;
import com.obraren.sceneadsdk.ad.source.OneWayAdSource;
import com.obraren.sceneadsdk.ad.source.TuiaFoxAdSource;
import com.obraren.sceneadsdk.ad.source.YiXuanAdSource;
import com.obraren.sceneadsdk.keeplive.KeepLiveNotification;
import com.obraren.sceneadsdk.launch.SceneLauncher;
import com.obraren.sceneadsdk.lockscreen.LockScreenActivity;
import com.obraren.sceneadsdk.net.NetHostConfig;
import com.obraren.sceneadsdk.offerwallAd.install.InstallNotifyObserver;
import com.obraren.sceneadsdk.web.SceneWebFragment;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds the application and the settings of the ad layer, starts its ad sources and tracks the
 * activity on top.
 */
public class AppContextHolder {
    private static Application sApplication;
    private static SdkConfig sParams;
    private static WeakReference<Activity> sTopActivity;
    private static final Map<String, AdSource> sAdSources = new LinkedHashMap<>();
    private static final MdidInfo sMdidInfo = new MdidInfo();
    private static InstallNotifyObserver sInstallObserver;
    private static boolean sNeedLockerScreen;

    /**
     * Called when the ad layer needs the user to log in.
     */
    public interface GotoLoginHandler {
        void gotoLogin();
    }

    /**
     * Device identifiers from the MSA SDK.
     */
    public static class MdidInfo {
        private String oaid;

        public String getOaid() {
            return oaid;
        }
    }

    public static void init(Application application, SdkConfig config) {
        sApplication = application;
        sParams = config;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sTopActivity = new WeakReference<>(activity);
                ActivityHandlerDispatcher.handle(activity);
                KeepLiveNotification.onActivityCreated(activity, config);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (sTopActivity != null && sTopActivity.get() == activity) {
                    sTopActivity = null;
                }
            }
        });
        // The lock screen opens each time the screen goes off, once the app wants it.
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (sNeedLockerScreen) {
                    context.startActivity(new Intent(context, LockScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        }, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        if (config.isCanShowNotification() && config.getMainActivityClass() != null) {
            KeepLiveNotification.show(application, config);
        }
        ImageLoaderConfig.init(application);
        ConfigManager.getInstance(application).requestConfig();
        sAdSources.clear();
        AdSource[] sources = {new HongYiAdSource(), new OneWayAdSource(), new TuiaFoxAdSource(), new YiXuanAdSource(),
                new CsjAdSource(), new GdtAdSource(), new KuaiShouAdSource(), new MobvistaAdSource()};
        for (AdSource source : sources) {
            source.init(application, config);
            sAdSources.put(source.getSourceType(), source);
        }
    }

    /**
     * The started ad source of the given type, or null.
     */
    public static AdSource getAdSource(String sourceType) {
        return sAdSources.get(sourceType);
    }

    public static void updateUserIdentify(String userIdentify) {
        if (sParams != null) {
            sParams.setUserIdentify(userIdentify);
        }
    }

    public static boolean isDebug() {
        return sParams != null && sParams.isDebug();
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static MdidInfo getMdidInfo() {
        return sMdidInfo;
    }

    public static SdkConfig getParams() {
        return sParams;
    }

    public static Activity getTopActivity() {
        return sTopActivity != null ? sTopActivity.get() : null;
    }

    public static void launch(Context context, String launchParams) {
        SceneLauncher.launch(context, launchParams);
    }

    /**
     * Starts listening for app installs once.
     */
    public static synchronized void registerInstallReceiver() {
        if (sInstallObserver == null && sApplication != null) {
            sInstallObserver = new InstallNotifyObserver();
            sInstallObserver.registerToSource(sApplication);
        }
    }

    public static void setNeedLockerScreen(boolean needLockerScreen) {
        sNeedLockerScreen = needLockerScreen;
    }

    public static void showGeneralWinningDialog(GeneralWinningDialogBean bean) {
        Context context = getTopActivity() != null ? getTopActivity() : sApplication;
        Intent intent = new Intent(context, GeneralWinningDialog.class);
        intent.putExtra("configString", JSON.toJSONString(bean));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Signs a request value for the server: the value in Base64, a dot, and its HMAC-SHA256 under the product
     * id, in hex.
     */
    public static String signRequestBody(String data) {
        String prdid = sParams != null && sParams.getPrdid() != null ? sParams.getPrdid() : "";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(prdid.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder signature = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                signature.append(String.format("%02x", b));
            }
            return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "." + signature;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The lucky-wheel page as a fragment, told where it was opened from.
     */
    public static Fragment generateWheelFragment(String startFrom, boolean showTitle) {
        SceneWebFragment fragment = SceneWebFragment.newInstance();
        fragment.setUrl(NetHostConfig.getWebHost() + "scenead_frontend_service/wheel?startFrom="
                + Uri.encode(startFrom) + "&showTitle=" + showTitle);
        return fragment;
    }
}
