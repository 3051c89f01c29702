/*
 * Application entry point that sets up shared config, picks a per-process startup proxy, and
 * tracks whether the user has left the app. attachBaseContext initializes JLibrary and copies
 * AppConfig values into GlobalConsts. onCreate then runs the proxy chosen by process name,
 * schedules CrashStarter on a worker thread, and registers lifecycle callbacks. Those callbacks
 * count started activities. When the count drops to zero, leaveApp notifies the charge, quit,
 * guide, pull-up and ad helpers; the next start calls backToApp, which may show an ad. The class
 * also sets the default refresh header and the Glide disk cache.
 */
package com.quavafen.stepaward.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;
import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.bun.miitmdid.core.JLibrary;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.quavafen.stepaward.AppConfig;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.thread.ThreadUtils;
import com.quavafen.stepaward.base.utils.AppUtils2;
import com.quavafen.stepaward.business.activity.ActivityTracker;
import com.quavafen.stepaward.business.crashreport.CrashStarter;
import com.quavafen.stepaward.business.utils.AdUtils;
import com.quavafen.stepaward.business.view.XmailiHeader;
import com.quavafen.stepaward.module.appQuit.AppQuitLifecycle;
import com.quavafen.stepaward.module.charge.ChargeHelper;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.dialog.sign.SignInDialogActivity;
import com.quavafen.stepaward.module.invite.InviteCodeUtils;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.sign.SignActivity;
import com.test.rommatch.activity.PermissionGuideActivity;
import com.test.rommatch.activity.PermissionListActivity;
import com.test.rommatch.activity.PermissionVivoGuideActivity;
import com.obraren.pullupbgapp.PullUpController;
import com.obraren.sceneadsdk.lockscreen.LockScreenActivity;
import com.obraren.sceneadsdk.outsideAd.tableplaque.OutsideAdTablePlaqueActivity;
import com.obraren.sceneadsdk.quitapp_downloadapp.dialog.QuitAppDownloadDialog;

public class StepGiftApplication extends MultiDexApplication {
    /**
     * Number of activities currently between onActivityStarted and onActivityStopped in this
     * process; zero means none is started.
     */
    private int mActivityCount = 0;
    /**
     * Assigned in onCreate only after the proxy runs. Before that, getInstance returns null, and
     * getContext and isBackground throw NullPointerException.
     */
    private static StepGiftApplication instance;

    /**
     * 是否离开app
     * true:已经离开app
     * false:未离开app
     */
    private boolean mIsLeaveApp = false;

    static {
        // This static block runs when the class loads, so every SmartRefreshLayout without its own
        // header gets an XmailiHeader built on the application context.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new XmailiHeader(context.getApplicationContext());
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Both calls run before onCreate, so GlobalConsts already holds the AppConfig values when
        // any ContentProvider or the proxy starts.
        JLibrary.InitEntry(base);
        initVestInfo();
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the proxy is chosen, so invite code setup happens in every process, not only
        // the main one.
        InviteCodeUtils.initInviteCode(this);
        AppProxy appProxy = createProxy(this);
        appProxy.onCreate();
        instance = this;
        // CrashStarter runs 3000 ms after this point on a global worker thread, not inline during
        // onCreate.
        ThreadUtils.runInGlobalWorkThreadDelay(new Runnable() {
            public void run() {
                (new CrashStarter()).start(StepGiftApplication.this);
            }
        }, 3000L);
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Only activities whose local class name contains "com.obraren" are tracked on
                // create. onActivityDestroyed passes every activity to the tracker.
                if (activity.getLocalClassName().contains("com.obraren")) {
                    ActivityTracker.getInstance().onCreate(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Counts starts rather than resumes, so switching activities never reaches zero.
                // For example, B starts (count 2) before A stops (count 1).
                mActivityCount++;
                /**
                 * 获取上次的状态，是否已经离开app，进入到app需要处理的操作
                 */
                if (mIsLeaveApp) {
                    // Cleared before backToApp so it runs only once per return, and isBackground
                    // reports false from here on.
                    mIsLeaveApp = false;
                    backToApp(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mActivityCount--;
                /**
                 * Activity未显示了，则认为处于离开AppActivity的状态
                 */
                mIsLeaveApp = mActivityCount == 0;
                if (mIsLeaveApp){
                    leaveApp(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                //检测到退出，需要修改监测到的App状态，确保每次启动都会重新检测Activity的状态
                if (activity instanceof MainActivity){
                    // Suppose the user backs out of MainActivity. The stop sets the flag at count
                    // 0, and this line clears it, so relaunching the app does not run backToApp or
                    // show its ad.
                    mIsLeaveApp =  false;
                }
                ActivityTracker.getInstance().onDestroy(activity);
            }
        });
    }

    /**
     * 初始化马甲信息
     */
    private void initVestInfo() {
        // Each setter copies one AppConfig value into GlobalConsts, so code that reads
        // GlobalConsts sees this flavor's ids from attachBaseContext onward.
        com.quavafen.stepaward.business.consts.GlobalConsts.setProductId(AppConfig.PRODUCT_ID);
        com.quavafen.stepaward.business.consts.GlobalConsts.setXiaomiAppId(AppConfig.XIAOMI_APP_ID);
        com.quavafen.stepaward.business.consts.GlobalConsts.setXiaomiAppKey(AppConfig.XIAOMI_APP_KEY);
        com.quavafen.stepaward.business.consts.GlobalConsts.setAppIconId(R.drawable.business_app_icon);
        //微信信息
        com.quavafen.stepaward.business.consts.GlobalConsts.setWxAppId(AppConfig.WECHAT_APP_ID);
        com.quavafen.stepaward.business.consts.GlobalConsts.setWxAppSecret(AppConfig.WECHAT_APP_SECRET);
        //oppo马甲包
        com.quavafen.stepaward.business.consts.GlobalConsts.setOppoAppKey(AppConfig.OPPO_APP_KEY);
        com.quavafen.stepaward.business.consts.GlobalConsts.setOppoAppSecret(AppConfig.OPPO_APP_SECRET);
        //魅族
        com.quavafen.stepaward.business.consts.GlobalConsts.setMeizuAppId(AppConfig.MEIZU_APP_ID);
        com.quavafen.stepaward.business.consts.GlobalConsts.setMeizuAppKey(AppConfig.MEIZU_APP_KEY);
        com.quavafen.stepaward.business.consts.GlobalConsts.setDefaultChannel(AppConfig.DEFAULT_CHANNEL);
    }

    /**
     * A process name equal to the package name gets MainProcessAppProxy. Any other name, including
     * the package name plus a suffix, gets SubProcessAppProxy, and so does an empty or null name.
     */
    private AppProxy createProxy(Application application) {
        String processName = AppUtils2.getCurProcessName(application);
        if (!TextUtils.isEmpty(processName)) {
            boolean defaultProcess = processName.equals(application.getPackageName());
            if (defaultProcess) {
                return new MainProcessAppProxy(application);
            } else {
                // From Android P, processes cannot share a WebView data directory, so each
                // non-main process uses its own name as a suffix. This call must come before any
                // WebView use in that process.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WebView.setDataDirectorySuffix(processName);
                }
                return new SubProcessAppProxy(application);
            }
        }
        return new SubProcessAppProxy(application); // processName为空时使用子进程代理
    }

    public static StepGiftApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return getInstance().getApplicationContext();
    }

    /**
     * True only after the started count last fell to zero, and until the next start or the
     * destruction of MainActivity.
     */
    public static Boolean isBackground(){
        return getInstance().mIsLeaveApp;
    }

    /**
     * Android P以后，将webview运行在app进程之外的进程
     */
    private void setWebViewProcess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String v = getProcessName(this);
            if (v != null) {
                if (!"com.quavafen.stepaward".equals(v)) {
                    WebView.setDataDirectorySuffix(v);
                }
            }
        }
    }

    /**
     * 获取进程号对应的进程
     */
    private String getProcessName(Context context) {
        if (context == null){
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches this pid against the running app processes. If no entry matches, the method
        // falls through and returns null.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * Called once per departure, when the started count reaches zero. The helpers are told before
     * AdUtils starts its timer.
     */
    private void leaveApp(Activity activity) {
        ChargeHelper.leaveApp(activity);
        AppQuitLifecycle.leaveApp(activity);
        GuideRewardUtils.leaveApp(activity);
        PullUpController.leaveApp();
        AdUtils.startCountTime();
    }

    private void backToApp(Activity activity) {
        ChargeHelper.backToApp(activity);
        GuideRewardUtils.backToApp(activity);
        AppQuitLifecycle.backToApp(activity);
        PullUpController.backToApp();

        /*
         * 如果是广告的界面，则不去调用开屏广告接口
         */
        boolean isStartAdActivity = activity instanceof LockScreenActivity
                || activity instanceof PermissionGuideActivity
                || activity instanceof PermissionListActivity
                || activity instanceof PermissionVivoGuideActivity
                || activity instanceof QuitAppDownloadDialog
                || activity instanceof OutsideAdTablePlaqueActivity;
        // A return onto one of these activity types leaves the ad flags untouched and skips
        // showAd, although the helpers above have already been notified.
        if (isStartAdActivity) {
            return;
        }

        // All three flags are written before showAd runs. IS_SIGN_ACTIVITY is rewritten on every
        // return, so a true value from an earlier return does not carry over.
        AdUtils.IS_MAIN = activity instanceof MainActivity;
        AdUtils.IS_RESTART_APP = true;
        if (activity instanceof SignActivity || activity instanceof SignInDialogActivity) {
            AdUtils.IS_SIGN_ACTIVITY = true;
        } else {
            AdUtils.IS_SIGN_ACTIVITY = false;
        }
        AdUtils.showAd();
    }

    @GlideModule
    public static final class MyAppGlideModule extends AppGlideModule {

        @Override
        public void applyOptions(Context context, GlideBuilder builder) {
            // 150 * 1000 * 1000 is 150,000,000 bytes (about 143 MiB), stored under image_cache in
            // the app's internal cache directory.
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "image_cache",
                    150 * 1000 * 1000));

        }
    }
}
