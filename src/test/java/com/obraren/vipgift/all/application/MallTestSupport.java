package com.obraren.vipgift.all.application;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.mall.model.MallConfig;
import com.quavafen.stepaward.business.net.model.EnvironmentSwitcher;
import com.obraren.vipgift.business.router.RouterManager;
import com.obraren.vipgift.standin.MallStandInServer;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Starts the mall in the test's application the way the host app does (routes, ARouter, build
 * config, AppInitializer) against a fresh stand-in server, and undoes ARouter's init afterwards.
 */
public final class MallTestSupport {

    private MallTestSupport() {
    }

    public static MallStandInServer startMall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MallStandInServer server = MallStandInServer.start();
        EnvironmentSwitcher.setAPIServerEnvironment(app, server.getBaseUrl());
        MallRoutes.register();
        ARouter.init(app);
        MallConfig config = new MallConfig();
        config.setDefaultChannel(1770000);
        RouterManager.getInstance().setAllBuildConfig(config);
        AppInitializer.init(app);
        return server;
    }

    public static void stopMall(MallStandInServer server) {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper until the condition holds (answers from the server arrive there). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
