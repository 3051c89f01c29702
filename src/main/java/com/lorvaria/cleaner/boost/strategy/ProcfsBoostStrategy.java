/*
 * Finds running apps by listing /proc and treating each numeric directory as a process id. Each
 * process is read through AndroidAppProcess and turned into a BoostProcessInfo, which the base
 * class merges into per-app entries. The running check looks for any of an app's recorded pids
 * that is still present under /proc.
 */
package com.lorvaria.cleaner.boost.strategy;

import android.content.Context;

import com.lorvaria.cleaner.boost.data.AppInfo;
import com.lorvaria.cleaner.boost.data.BoostInfoFactory;
import com.lorvaria.cleaner.boost.data.BoostProcessInfo;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.io.File;
import java.util.ArrayList;

public class ProcfsBoostStrategy extends BaseBoostStrategy {

    public ProcfsBoostStrategy(Context context) {
        super(context);
    }

    @Override
    public ArrayList<AppInfo> loadRunningAppInfos(int loadCountOnStep, BoostStrategy.OnBatchLoadListener batchLoadListener) {
        ArrayList<AppInfo> appInfoList = new ArrayList<>();
        File procfsFileDir = new File("/proc");

        File[] processFiles = procfsFileDir.listFiles();
        int count = 0;

        for (File processFile: processFiles) {
            if (!processFile.isDirectory()) {
                continue;
            }

            try {
                // Non-numeric names such as "self" throw NumberFormatException, which the catch
                // below absorbs. Any other failure while reading a process also skips only that
                // entry.
                int pid = Integer.parseInt(processFile.getName());

                AndroidAppProcess androidAppProcess = new AndroidAppProcess(pid);

                BoostProcessInfo boostProcessInfo = BoostInfoFactory.createBoostProcessInfoFromAndroidAppProcess(context, androidAppProcess);

                if (boostProcessInfo != null) {
                    addProcessInfoToList(boostProcessInfo, appInfoList);
                    // Only processes that produced info are counted, so skipped entries do not
                    // advance the batch.
                    count ++;
                }

                // With loadCountOnStep 3, the listener fires after every third accepted process,
                // each time with the whole list so far. A value of 0 or less turns batching off.
                // Items after the last full batch reach the caller only through the return value.
                if (loadCountOnStep > 0) {
                    if (count >= loadCountOnStep) {
                        if (batchLoadListener != null) {
                            batchLoadListener.onBatchLoad(appInfoList);
                        }
                        count = 0;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return appInfoList;
    }

    /**
     * Returns true as soon as one recorded pid still has a /proc entry. With no recorded processes
     * it returns false.
     */
    @Override
    public boolean checkAppRunning(AppInfo appInfo) {
        if (appInfo == null) {
            return false;
        }
        ArrayList<BoostProcessInfo> boostProcessInfos = appInfo.getBoostProcessInfos();
        if (boostProcessInfos == null || boostProcessInfos.isEmpty()) {
            return false;
        }

        boolean running = false;
        for (BoostProcessInfo boostProcessInfo : boostProcessInfos) {
            String procPath = "/proc/" + boostProcessInfo.getPid();
            if (new File(procPath).exists()) {
                running = true;
                break;
            }
        }

        return running;
    }
}
