package com.obraren.sceneadsdk.ad.reward_download.provider;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import com.obraren.sceneadsdk.ad.reward_download.data.DownloadTask;
import com.obraren.sceneadsdk.core.AppContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class SilentInstallProvider implements InstallProvider {
    /** The session's result comes back as this broadcast; the install itself shows as PACKAGE_ADDED. */
    public static final String ACTION_INSTALL_RESULT = "com.obraren.sceneadsdk.action.INSTALL_RESULT";

    /**
     * Installs the task's downloaded APK through a PackageInstaller session, without opening the
     * installer screen. A null task, or one with no file, is ignored.
     */
    @Override
    public void install(DownloadTask downloadTask) {
        Context context = AppContextHolder.getApplication();
        if (downloadTask == null || downloadTask.getFilePath() == null || context == null) {
            return;
        }
        File apk = new File(downloadTask.getFilePath());
        try {
            PackageInstaller installer = context.getPackageManager().getPackageInstaller();
            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            params.setAppPackageName(downloadTask.getPackageName());
            int sessionId = installer.createSession(params);
            try (PackageInstaller.Session session = installer.openSession(sessionId)) {
                try (InputStream in = new FileInputStream(apk); OutputStream out = session.openWrite("base.apk", 0, apk.length())) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    session.fsync(out);
                }
                PendingIntent result = PendingIntent.getBroadcast(context, sessionId,
                        new Intent(ACTION_INSTALL_RESULT).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
                session.commit(result.getIntentSender());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
