package com.veltatro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.veltatro.appmonitor.SettingSwitchManager;
import com.veltatro.base.dao.SQLiteManager;
import com.veltatro.disguiser.controller.DisguiserManager;
import com.veltatro.global.AppLockCallBackManager;
import com.veltatro.home.controller.AppCategoryManager;
import com.veltatro.home.data.lock.LockAppManager;
import com.veltatro.imageloader.ImageLoaderInitializer;
import com.veltatro.lock.controller.LockErrorTimesManager;
import com.veltatro.lock.view.LockContainer;
import com.veltatro.lock.view.PasswordView;
import com.veltatro.setting.data.LockDataManager;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Test support: the locker's singletons keep the first application they see, so each test starts
 * them afresh; installing launchable apps; and view look-ups in overlay windows.
 */
public final class LockerTestSupport {

    private LockerTestSupport() {
    }

    public static void resetSingletons() throws Exception {
        AppLockCallBackManager.onDestory();
        Class<?>[] classes = {LockDataManager.class, LockErrorTimesManager.class, DisguiserManager.class,
                LockAppManager.class, AppCategoryManager.class, SQLiteManager.class, Class.forName("com.veltatro.appmonitor.LockDataHandler"),
                SettingSwitchManager.class, com.lorvaria.cleaner.accessibility.AccessibilityGuide.class};
        for (Class<?> c : classes) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // The image loader is set up by the app's start; this only does it where nothing has.
        ImageLoaderInitializer.init(RuntimeEnvironment.getApplication());
    }

    /** Installs an app with a launcher activity under the given label. */
    public static void install(String pkg, String label) {
        Context app = RuntimeEnvironment.getApplication();
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".Main";
        activity.nonLocalizedLabel = label;
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = pkg;
        info.nonLocalizedLabel = label;
        activity.applicationInfo = info;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = info;
        packageInfo.activities = new ActivityInfo[]{activity};
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = activity;
        resolve.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER), resolve);
    }

    /** The last window added that holds the lock screen. */
    public static View overlay() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        int i = views.size() - 1;
        while (i > 0 && findAll(views.get(i), LockContainer.class).isEmpty()) {
            i--;
        }
        return views.get(i);
    }

    /**
     * Taps the digits on the overlay's PIN pad, once the window is laid out, with a finger at each
     * key's centre on screen.
     */
    public static void typePin(String pin) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = overlay();
        PasswordView pad = findAll(root, PasswordView.class).get(0);
        for (char c : pin.toCharArray()) {
            tap(root, findText(pad, String.valueOf(c)));
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < pad.getChildCount(); i++) { // every key, the delete key too, measured as drawn
            View key = pad.getChildAt(i);
            if (!(key instanceof ViewGroup)) {
                Assert.assertEquals(key.getWidth(), key.getMeasuredWidth());
            }
        }
    }

    /**
     * Touches the view's centre on screen through its window's root; the view must be measured and
     * lie inside the window.
     */
    public static void tap(View root, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Assert.assertTrue("measured", view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0);
        Assert.assertTrue("inside the window", new Rect(0, 0, root.getWidth(), root.getHeight())
                .contains(new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight())));
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** All views of the given type under root, depth first. */
    public static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** The first TextView under root whose text equals the given text. */
    public static TextView findText(View root, String text) {
        for (TextView tv : findAll(root, TextView.class)) {
            if (tv.getText() != null && text.contentEquals(tv.getText())) {
                return tv;
            }
        }
        return null;
    }
}
