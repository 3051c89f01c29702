package com.lorvaria.cleaner.boost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lorvaria.cleaner.appmanager.AppManager;
import com.lorvaria.cleaner.global.CleanerConfig;

import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Installs apps for the boost screens, resets the cleaner's singletons between tests and finds
 * the result float views.
 */
public final class BoostTestSupport {

    private BoostTestSupport() {
    }

    /**
     * Installs a home launcher, as every device has, and the named apps (com.example.name).
     */
    public static void install(Application app, String... names) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "com.example.launcher.Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(home, launcher);
        for (String name : names) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example." + name.toLowerCase();
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = name;
            info.applicationInfo.sourceDir = "/data/app/" + name + ".apk";
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    /**
     * Empties the storage the cleaner scans: its path is kept from the first test, with the files
     * earlier tests wrote there.
     */
    public static void emptyStorage() {
        File[] files = new File(CleanerConfig.PATH_SDCARD).listFiles();
        for (File file : files == null ? new File[0] : files) {
            delete(file);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            delete(child);
        }
        file.delete();
    }

    public static void resetSingletons() throws Exception {
        AppManager.release();
        for (Class<?> c : new Class<?>[]{BoostManager.class, AnimationController.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("condition not met in time");
    }

    /** The float view of the given type that the app's window manager shows, or null. */
    public static <T extends View> T floatView(Context context, Class<T> type) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        for (View root : ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            View view = root instanceof ViewGroup && ((ViewGroup) root).getChildCount() == 1 ? ((ViewGroup) root).getChildAt(0) : root;
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    /** The text of the TextView with the given id under root. */
    public static CharSequence text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText();
    }
}
