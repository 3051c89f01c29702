package com.quavafen.stepaward.application;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.cleaner.AppContextHolder;
import com.lorvaria.cleaner.imageloader.AppIconDecoder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obraren.vipgift.all.application.MallRoutes;
import com.quavafen.stepaward.business.mall.MallService;
import com.obraren.pullupbgapp.PullUpController;
import com.obraren.sceneadsdk.launch.SceneLauncher;
import com.obraren.sceneadsdk.widget.NewAppWidget;
import com.obraren.sceneadsdk.offerwallAd.provider.self.predownload.PreDownloadInitializer;
import com.orhanobut.logger.Logger;
import com.quavafen.stepaward.AppConfig;
import com.quavafen.stepaward.ad.AdInitializer;
import com.quavafen.stepaward.base.device.DeviceUtils;
import com.quavafen.stepaward.business.aoid.OaidHelper;
import com.quavafen.stepaward.business.channel.ActivityChannelUtils;
import com.quavafen.stepaward.business.channel.ChannelUtils;
import com.quavafen.stepaward.business.scene.launch.ProtocolLaunchStrategy;
import com.quavafen.stepaward.business.sensorsAnalytics.SensorsAnalyticsUtil;
import com.quavafen.stepaward.business.test.TestConfig;
import com.quavafen.stepaward.module.appWidget.StepAppWidget;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.quavafen.stepaward.module.outsidead.OutSideAdInitializer;
import com.umeng.commonsdk.UMConfigure;

/**
 * Startup work for the main process: the same SDK setup as the other processes plus the ad layer, then the parts
 * only the main process runs. Crash reporting starts later, through CrashStarter.
 */
public class MainProcessAppProxy extends AppProxy {

    private final boolean debugMode;

    public MainProcessAppProxy(Application application) {
        super(application);
        debugMode = AppConfig.IS_DEBUG_MODE;
    }

    @Override
    public void onCreate() {
        AppContextHolder.init(application);
        // The cleaner shows app and APK icons through "application_icon://" and "apk_icon:" addresses.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(application)
                .imageDecoder(new AppIconDecoder(false, application)).build());
        TestConfig.setDebug(debugMode);
        ActivityChannelUtils.initActivityChannel(application);
        OaidHelper.initAoidSdk(application, debugMode);
        if (debugMode) {
            ARouter.openDebug();
        }
        // The mall's routes go in before init, which looks up ARouter's own services among them.
        MallRoutes.register();
        StepRoutes.register();
        ARouter.init(application);
        AdInitializer.init(application);
        // The app's own launch protocols (tabs, web pages, native dialogs) come after the ad layer's.
        SceneLauncher.addStrategy(new ProtocolLaunchStrategy());
        OutSideAdInitializer.init(application);
        PreDownloadInitializer.init(application);
        NewAppWidget.setGenerator(StepAppWidget.getGenerator(application));
        MallService mallService = (MallService) ARouter.getInstance().build("/fake_mall/provider/mallProviderService").navigation();
        mallService.setBuildConfig(AppConfig.DEFAULT_CHANNEL);
        mallService.initMall(application);
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(application, AppConfig.UMENG_APP_KEY, ChannelUtils.getChannelNameFromApk(application),
                UMConfigure.DEVICE_TYPE_PHONE, "");
        SensorsAnalyticsUtil.initSensorData(application, debugMode);
        DeviceUtils.getUserAgent(application);
        Logger.init("xmaili_net");
        // Brings the app back some minutes after the user leaves it, as the server's settings allow.
        PullUpController.setUpPullUpApp(application, LaunchActivity.class);
    }
}
