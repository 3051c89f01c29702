package com.lorvaria.cleaner.junkclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.anim.ResultAnimHelper;
import com.lorvaria.cleaner.boost.BoostTestSupport;
import com.lorvaria.cleaner.boost.view.BoostResultView;
import com.lorvaria.cleaner.database.CleanerDbHelper;
import com.lorvaria.cleaner.global.CleanerConfig;
import com.lorvaria.cleaner.junkclean.bean.JunkCleanInfo;
import com.lorvaria.cleaner.junkclean.business.JunkScanManager;
import com.lorvaria.cleaner.utils.SettingsUtils;
import com.lorvaria.cleaner.view.HeaderExpandableListView;
import com.veltatro.LockerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanActivityTest {

    private static File write(String path, long size) throws IOException {
        File file = new File(CleanerConfig.PATH_SDCARD, path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    private static Map<IJunkType, Long> groupSizes(ExpandableListAdapter adapter) {
        Map<IJunkType, Long> sizes = new HashMap<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            JunkCleanInfo group = (JunkCleanInfo) adapter.getGroup(i);
            sizes.put(group.getType(), group.getFileSize());
        }
        return sizes;
    }

    private static void resetScan() throws Exception {
        BoostTestSupport.resetSingletons();
        BoostTestSupport.emptyStorage();
        Field scanManager = JunkScanManager.class.getDeclaredField("instance");
        scanManager.setAccessible(true);
        scanManager.set(null, null);
    }

    /** The scan ends when the button turns to the clean; a loaded machine may take a while. */
    private static void waitForScanEnd(TextView button) throws InterruptedException {
        for (int i = 0; i < 400 && !"一键清理".equals(button.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    @Test
    public void scansEachJunkTypeAndCleansTheChosenItems() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        resetScan();
        File big = write("Movies/big.mkv", 101 * 1024 * 1024L);
        File residual = write("gone/data.bin", 2000);
        File ad = write("adcache/a.tmp", 3000);
        // The junk folder data the app keeps: base paths of an app that is no longer installed,
        // and an ad cache folder.
        SQLiteDatabase db = new CleanerDbHelper(context).getWritableDatabase();
        ContentValues basePath = new ContentValues();
        basePath.put("packagename", "com.gone.app");
        basePath.put("appname", "Gone");
        basePath.put("basepath", "[\"gone\"]");
        db.insert("clean_app_basepath", null, basePath);
        ContentValues adJunk = new ContentValues();
        adJunk.put("packagename", "com.ad.app");
        adJunk.put("appname", "Ads");
        adJunk.put("junktype", IJunkType.AD_JUNK.getIndex());
        adJunk.put("content", "[{\"description\":\"ads\",\"paths\":[\"adcache\"]}]");
        db.insert("clean_app_junk", null, adJunk);
        db.close();
        // Not the first visit: the big file scan reports its result instead of only caching it.
        SettingsUtils.setFunctionOpenCount(context, false);

        JunkCleanActivity activity = Robolectric.setupActivity(JunkCleanActivity.class);
        TextView button = activity.findViewById(R.id.tv_bottom_btn);
        waitForScanEnd(button);
        HeaderExpandableListView list = activity.findViewById(R.id.junk_clean_folder_list);
        Map<IJunkType, Long> sizes = groupSizes(list.getExpandableListView().getExpandableListAdapter());
        assertEquals(Long.valueOf(big.length()), sizes.get(IJunkType.BIG_FILE));
        assertEquals(Long.valueOf(2000), sizes.get(IJunkType.RESIDUAL_FILE));
        assertEquals(Long.valueOf(3000), sizes.get(IJunkType.AD_JUNK));
        // Big files are listed but not chosen: the clean covers the residual and ad folders.
        assertEquals(5000, ((JunkCleanAdapter) list.getExpandableListView().getExpandableListAdapter()).getAllChoosedFileSize());

        button.performClick();
        // The result float view shows the size cleaned.
        assertNotNull(BoostTestSupport.floatView(context, BoostResultView.class));
        ResultAnimHelper.closeJunckCleanResultView(context);
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(activity.isFinishing());
        assertTrue(big.exists());
        assertFalse(residual.exists());
        assertFalse(ad.exists());
    }

    @Test
    public void scanStartsWhenOpenedWithTheAnimationExtra() throws Exception {
        resetScan();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JunkCleanActivity.class);
        intent.putExtra("activity_animation", true);
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class, intent).setup().get();
        TextView button = activity.findViewById(R.id.tv_bottom_btn);
        waitForScanEnd(button);
        assertEquals("一键清理", button.getText().toString());
    }

    private static void clickRow(Activity activity, String text) {
        View row = LockerTestSupport.findText(activity.getWindow().getDecorView(), text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    @Test
    public void systemCacheCleanQueuedBeforeThePageIsRecreatedDoesNotCrashIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        resetScan();
        // An installed app with 4 KB of system cache.
        BoostTestSupport.install(app, "Notes");
        StorageStats stats = StorageStats.class.getConstructor().newInstance();
        StorageStats.class.getField("cacheBytes").setLong(stats, 4096);
        shadowOf(app.getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, "com.example.notes", Process.myUserHandle(), stats);
        SettingsUtils.setFunctionOpenCount(app, false);

        ActivityController<JunkCleanActivity> first = Robolectric.buildActivity(JunkCleanActivity.class).setup();
        TextView button = first.get().findViewById(R.id.tv_bottom_btn);
        waitForScanEnd(button);
        // The system cache row lists the app; its row opens the clean dialog, whose clean button
        // opens the app's settings page and queues the app for a cache reload.
        clickRow(first.get(), app.getString(R.string.junk_clean_system_cache));
        shadowOf(Looper.getMainLooper()).idle();
        clickRow(first.get(), "Notes");
        ShadowDialog.getLatestDialog().findViewById(R.id.button_uninstall).performClick();
        // The page is recreated while the settings page is in front.
        first.pause().stop().destroy();

        JunkCleanActivity second = Robolectric.setupActivity(JunkCleanActivity.class);
        TextView secondButton = second.findViewById(R.id.tv_bottom_btn);
        waitForScanEnd(secondButton);
        assertEquals("一键清理", secondButton.getText().toString());
    }
}
