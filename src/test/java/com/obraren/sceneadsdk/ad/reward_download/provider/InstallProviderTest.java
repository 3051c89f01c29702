package com.obraren.sceneadsdk.ad.reward_download.provider;

import static org.junit.Assert.assertEquals;

import android.content.pm.PackageInstaller;

import com.obraren.sceneadsdk.ad.reward_download.data.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class InstallProviderTest {

    @Test
    public void silentProviderInstallsTheDownloadedApkAndNoOpLeavesIt() throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "game.apk");
        Files.write(apk.toPath(), new byte[]{'P', 'K', 3, 4});
        DownloadTask task = new DownloadTask();
        task.setPackageName("com.example.game");
        task.setFilePath(apk.getPath());
        PackageInstaller installer = RuntimeEnvironment.getApplication().getPackageManager().getPackageInstaller();

        new NoOpInstallProvider().install(task);
        new SilentInstallProvider().install(null);
        assertEquals(0, installer.getAllSessions().size());

        new SilentInstallProvider().install(task);
        assertEquals(1, installer.getAllSessions().size());
        assertEquals("com.example.game", installer.getAllSessions().get(0).getAppPackageName());
    }
}
