package com.lorvaria.cleaner.junkclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    @Test
    public void scansEachJunkTypeAndCleansTheChosenItems() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BoostTestSupport.resetSingletons();
        BoostTestSupport.emptyStorage();
        Field scanManager = JunkScanManager.class.getDeclaredField("instance");
        scanManager.setAccessible(true);
        scanManager.set(null, null);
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
        // the scan ends when the button turns to the clean; a loaded machine may take a while
        for (int i = 0; i < 400 && !"一键清理".equals(button.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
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
        BoostTestSupport.resetSingletons();
        BoostTestSupport.emptyStorage();
        Field scanManager = JunkScanManager.class.getDeclaredField("instance");
        scanManager.setAccessible(true);
        scanManager.set(null, null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JunkCleanActivity.class);
        intent.putExtra("activity_animation", true);
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class, intent).setup().get();
        TextView button = activity.findViewById(R.id.tv_bottom_btn);
        for (int i = 0; i < 400 && !"一键清理".equals(button.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals("一键清理", button.getText().toString());
    }
}
