package com.lorvaria.cleaner.setting.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.AppManager;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.boost.BoostTestSupport;
import com.lorvaria.cleaner.database.CleanerDbHelper;
import com.lorvaria.cleaner.global.CleanerConfig;
import com.lorvaria.cleaner.junkclean.business.JunkScanManager;
import com.lorvaria.cleaner.utils.SettingsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CleanDialogsTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        BoostTestSupport.resetSingletons();
        BoostTestSupport.emptyStorage();
        for (Class<?> c : new Class<?>[]{JunkScanManager.class, CleanDialogManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private static File write(String path, int size) throws IOException {
        File file = new File(CleanerConfig.PATH_SDCARD, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void installedApkIsOfferedWithItsSizeAndDeleted() throws IOException {
        File apk = write("Download/notes.apk", 3 * 1024 * 1024);
        Intent intent = new Intent(context, CleanApkDialogActivity.class)
                .putExtra("path", apk.getPath()).putExtra("filesize", apk.length())
                .putExtra("appname", "Notes").putExtra("packagename", "com.example.notes");
        CleanApkDialogActivity activity = Robolectric.buildActivity(CleanApkDialogActivity.class, intent).setup().get();
        assertEquals("MB", ((TextView) activity.findViewById(R.id.external_dialog_app_size_unit)).getText().toString());
        activity.findViewById(R.id.external_dialog_is_auto_checkbox).performClick();
        assertTrue(SettingsUtils.isAutoCleanApk(context));

        activity.findViewById(R.id.external_dialog_clean).performClick();
        assertFalse(apk.exists());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已清理3"));
        assertTrue(activity.isFinishing());

        // With auto clean on, the next installed APK goes without a dialog.
        File next = write("Download/notes2.apk", 1024);
        intent.putExtra("path", next.getPath()).putExtra("filesize", next.length());
        assertTrue(Robolectric.buildActivity(CleanApkDialogActivity.class, intent).create().get().isFinishing());
        assertFalse(next.exists());
    }

    @Test
    public void uninstallWithResidualFilesOpensTheDialogThatCleansThem() throws IOException {
        File residual = write("notes/cache/data.bin", 4096);
        SQLiteDatabase db = new CleanerDbHelper(context).getWritableDatabase();
        ContentValues basePath = new ContentValues();
        basePath.put("packagename", "com.example.notes");
        basePath.put("appname", "Notes");
        basePath.put("basepath", "[\"notes\"]");
        db.insert("clean_app_basepath", null, basePath);
        db.close();

        CleanDialogManager.getInstance(context);
        AppInfoBean removed = new AppInfoBean();
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = "com.example.notes";
        removed.setPackageInfo(packageInfo);
        removed.setAppName("Notes");
        removed.setJunkSize(residual.length());
        Message msg = new Message();
        msg.what = 20201;
        msg.obj = removed;
        AppManager.getInstance(context).notifyCallBackHandler(msg);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CleanResidualFileDialogActivity.class.getName(), next.getComponent().getClassName());
        CleanResidualFileDialogActivity activity = Robolectric.buildActivity(CleanResidualFileDialogActivity.class, next).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.external_dialog_text)).getText().toString().startsWith("Notes 已卸载"));
        activity.findViewById(R.id.external_dialog_clean).performClick();
        assertFalse(new File(CleanerConfig.PATH_SDCARD, "notes").exists());
        assertTrue(activity.isFinishing());
    }
}
