package com.obraren.vipgift.business.crashreport;

import com.obraren.vipgift.business.utils.ContextHolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends debug records to a log file in the app's external files folder.
 */
public class CrashReporter {

    private static final String LOG_FILE = "vipgift_log.txt";
    private static volatile CrashReporter instance;

    public static CrashReporter getInstance() {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null) {
                    instance = new CrashReporter();
                }
            }
        }
        return instance;
    }

    public synchronized void inputToSD(String text) {
        File dir = ContextHolder.getApplicationContext().getExternalFilesDir(null);
        if (dir == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(dir, LOG_FILE), true)) {
            writer.write(text);
            writer.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
