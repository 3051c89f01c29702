/*
 * Runs the startup steps StepGiftApplication assigns to processes whose name differs from the
 * package name, or is empty. It first sets the debug flag in TestConfig. It then initializes, in
 * order: channel, OAID, ARouter, Umeng, Sensors analytics, cache reset, user agent, logger and
 * Bugly crash reporting. debugMode is read from AppConfig.IS_DEBUG_MODE once, in the constructor.
 */
package com.quavafen.stepaward.application;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.quavafen.stepaward.AppConfig;
import com.quavafen.stepaward.base.device.DeviceUtils;
import com.quavafen.stepaward.base.utils.CacheUtils;
import com.quavafen.stepaward.business.aoid.OaidHelper;
import com.quavafen.stepaward.business.channel.ActivityChannelUtils;
import com.quavafen.stepaward.business.channel.ChannelUtils;
import com.quavafen.stepaward.business.sensorsAnalytics.SensorsAnalyticsUtil;
import com.quavafen.stepaward.business.test.TestConfig;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

public class SubProcessAppProxy extends AppProxy {

    private final boolean debugMode;

    public SubProcessAppProxy(Application application) {
        super(application);
        debugMode = AppConfig.IS_DEBUG_MODE;
    }

    @Override
    public void onCreate() {
        // Must come first, because initCrashReport reads TestConfig.isDebug rather than debugMode.
        // If this line moved later, Bugly would start before the flag is set.
        TestConfig.setDebug(debugMode);
        ActivityChannelUtils.initActivityChannel(application);
        OaidHelper.initAoidSdk(application, debugMode);
        initRouter();
        UMConfigure.setLogEnabled(false);
        // Umeng receives the channel name from the APK, while Bugly below receives the value from
        // getChannelFromApk.
        UMConfigure.init(application, AppConfig.UMENG_APP_KEY, ChannelUtils.getChannelNameFromApk(application),
                UMConfigure.DEVICE_TYPE_PHONE, "");
        SensorsAnalyticsUtil.initSensorData(application, debugMode);

        // 清除Cache目录
        CacheUtils.resetIfCache(application);
        DeviceUtils.getUserAgent(application);
        // 打印网络日志工具
        Logger.init("xmaili_net");
        initCrashReport(application);
    }

    private void initRouter() {
        ARouter.init(application);
    }

    private void initCrashReport(Application application) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        // Tags every crash report from this process with the channel read from the APK.
        strategy.setAppChannel(ChannelUtils.getChannelFromApk(application));
        CrashReport.initCrashReport(application, AppConfig.BUGLY_APPID, TestConfig.isDebug(), strategy);
    }
}
