package com.obraren.vipgift.all.application;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.sceneadsdk.launch.SceneLauncher;
import com.obraren.vipgift.account.model.AccountModel;
import com.obraren.vipgift.business.account.weixin.WeixinUserInfo;
import com.obraren.vipgift.business.router.RouterManager;
import com.quavafen.stepaward.AppConfig;
import com.quavafen.stepaward.StepTests;
import com.quavafen.stepaward.business.mall.MallService;
import com.quavafen.stepaward.business.router.ProviderManager;
import com.obraren.vipgift.standin.MallStandInServer;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Points the mall at a fresh stand-in server and starts ARouter (with the routes the app's start registered) and the
 * mall again for this test's application, the way the host app does (ARouter keeps the first application it was
 * started with).
 */
public final class MallTestSupport {

    private MallTestSupport() {
    }

    public static MallStandInServer startMall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MallStandInServer server = StepTests.startServer().mall;
        MallService mallService = (MallService) ARouter.getInstance().build("/fake_mall/provider/mallProviderService").navigation();
        mallService.setBuildConfig(AppConfig.DEFAULT_CHANNEL);
        mallService.initMall(app);
        return server;
    }

    public static void stopMall(MallStandInServer server) {
        shadowOf(Looper.getMainLooper()).idle();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper until the condition holds (answers from the server arrive there). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the main looper for half a second, so that an answer that would change the screen has arrived. */
    public static void settle() throws InterruptedException {
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
    }

    /** Logs the user of the WeChat openid (and name) in, the way the mall's login does, and waits until it is. */
    public static void login(String openid, String name) throws InterruptedException {
        WeixinUserInfo info = new WeixinUserInfo();
        info.openid = openid;
        info.name = name;
        AccountModel.getInstance(RuntimeEnvironment.getApplication()).loginByWeixin(info);
        waitFor(() -> RouterManager.getInstance().getAccountProvider().isLogined(RuntimeEnvironment.getApplication()));
    }

    /** Installs WeChat, which the mall's login asks for. */
    public static void installWeixin() {
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
    }

    /**
     * The page the step app opens through its launch protocol. The step app's provider cache outlives a test's
     * application, and its mall service would start the page in an earlier one.
     */
    public static Intent launchFromStepApp(String json) throws Exception {
        Field providers = ProviderManager.class.getDeclaredField("instance");
        providers.setAccessible(true);
        providers.set(null, null);
        SceneLauncher.launch(RuntimeEnvironment.getApplication(), json);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The first text view in the tree whose text starts with the given text, or null. */
    public static TextView findRow(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findRow(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
