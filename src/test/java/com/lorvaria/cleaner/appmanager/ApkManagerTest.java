package com.lorvaria.cleaner.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorvaria.cleaner.CallbackRecorder;
import com.lorvaria.cleaner.appmanager.data.ApkFileInfo;
import com.lorvaria.cleaner.boost.BoostTestSupport;
import com.lorvaria.cleaner.global.CleanerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ApkManagerTest {

    private final CallbackRecorder listener = new CallbackRecorder();

    static File writeFile(String relativePath, int size) throws IOException {
        File file = new File(CleanerConfig.PATH_SDCARD, relativePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void findsApkFilesOnStorageAndCleansTheChosenOnes() throws IOException {
        BoostTestSupport.emptyStorage();
        File game = writeFile("Download/game.apk", 300);
        File tool = writeFile("a/b/tool.apk", 100);
        writeFile("Download/notes.txt", 50);
        ApkManager.sSelf = null;
        ApkManager manager = ApkManager.getInstance(RuntimeEnvironment.getApplication());
        manager.addCallBackHandler(listener);

        manager.loadAPKFiles(true);
        ArrayList<ApkFileInfo> apks = (ArrayList<ApkFileInfo>) listener.await(20401).obj;
        assertEquals(2, apks.size());
        ApkFileInfo chosen = apks.get(0).getPath().equals(game.getPath()) ? apks.get(0) : apks.get(1);
        assertEquals(300, chosen.getSize());

        ArrayList<ApkFileInfo> clean = new ArrayList<>();
        clean.add(chosen);
        manager.cleanAPKFiles(clean);
        listener.await(20501);
        assertFalse(game.exists());
        assertTrue(tool.exists());
        manager.loadAPKFiles(false);
        assertEquals(1, ((ArrayList<ApkFileInfo>) listener.await(20401).obj).size());
    }
}
