package com.lorvaria.cleaner.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Message;

import com.lorvaria.cleaner.CallbackRecorder;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppManager.sSelf = null;
        install("com.example.game", false);
        install("com.example.system", true);
    }

    static void install(String pkg, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = pkg;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Held here: the manager keeps its listeners only weakly. */
    private final CallbackRecorder listener = new CallbackRecorder();

    private AppManager manager() {
        AppManager manager = AppManager.getInstance(app);
        manager.addCallBackHandler(listener);
        return manager;
    }

    private Message await(int what) {
        return listener.await(what);
    }

    @SuppressWarnings("unchecked")
    private static boolean contains(Object list, String pkg) {
        for (AppInfoBean bean : (List<AppInfoBean>) list) {
            if (pkg.equals(bean.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loadsInstalledAppsAndHearsInstalls() {
        AppManager manager = manager();
        manager.loadInstallApp(true);
        Object apps = await(20101).obj;
        assertTrue(contains(apps, "com.example.game"));
        assertTrue(contains(apps, "com.example.system"));

        install("com.example.newapp", false);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.newapp")));
        Message added = await(20200);
        assertEquals("com.example.newapp", ((AppInfoBean) added.obj).getPackageName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anAppUpdateKeepsItInTheWhitelistAndListedOnce() {
        AppManager manager = manager();
        manager.loadInstallApp(true);
        ArrayList<AppInfoBean> chosen = new ArrayList<>();
        for (AppInfoBean bean : (List<AppInfoBean>) await(20101).obj) {
            if (bean.getPackageName().equals("com.example.game")) {
                chosen.add(bean);
            }
        }
        manager.setAppsInWhiteList(chosen, true);
        await(20301);

        // An update sends removed and added flagged as replacing, then replaced.
        Uri data = Uri.parse("package:com.example.game");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, data).putExtra(Intent.EXTRA_REPLACING, true));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, data).putExtra(Intent.EXTRA_REPLACING, true));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, data));
        await(20202);

        manager.loadInstallApp(false);
        List<AppInfoBean> games = new ArrayList<>();
        for (AppInfoBean bean : (List<AppInfoBean>) await(20101).obj) {
            if (bean.getPackageName().equals("com.example.game")) {
                games.add(bean);
            }
        }
        assertEquals(1, games.size());
        assertTrue(games.get(0).isInWhiteList());
    }

    @Test
    public void uninstallWithoutRootGoesThroughTheSystemPromptAndReportsRemovedApps() {
        AppManager manager = manager();
        manager.loadInstallApp(true);
        ArrayList<AppInfoBean> apps = (ArrayList<AppInfoBean>) await(20101).obj;
        ArrayList<AppInfoBean> chosen = new ArrayList<>();
        for (AppInfoBean bean : apps) {
            if (bean.getPackageName().equals("com.example.game") || bean.getPackageName().equals("com.example.system")) {
                chosen.add(bean);
            }
        }

        manager.uninstallApps(chosen, false);
        await(20600);
        Intent proxy = null;
        long end = System.currentTimeMillis() + 5000;
        while (proxy == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            proxy = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(proxy);
        assertEquals(UninstallListenerProxyActivity.class.getName(), proxy.getComponent().getClassName());

        ActivityController<UninstallListenerProxyActivity> controller =
                Robolectric.buildActivity(UninstallListenerProxyActivity.class, proxy).setup();
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, prompt.getAction());

        // The user confirms one of the two prompts, then comes back.
        shadowOf(app.getPackageManager()).removePackage("com.example.game");
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Message result = await(20601);
        assertTrue(contains(result.obj, "com.example.game"));
        assertFalse(contains(result.obj, "com.example.system"));
    }
}
