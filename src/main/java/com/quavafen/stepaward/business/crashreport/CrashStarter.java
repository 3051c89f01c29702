package com.quavafen.stepaward.business.crashreport;

import android.app.Application;

import com.quavafen.stepaward.AppConfig;
import com.quavafen.stepaward.business.channel.ChannelUtils;
import com.quavafen.stepaward.business.test.TestConfig;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Starts crash reporting for the main process, with the APK channel on every report.
 */
public class CrashStarter {

    public void start(Application application) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        strategy.setAppChannel(ChannelUtils.getChannelFromApk(application));
        CrashReport.initCrashReport(application, AppConfig.BUGLY_APPID, TestConfig.isDebug(), strategy);
    }
}
