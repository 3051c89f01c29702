/*
 * Tracks the installed app's version code against the codes saved in a private SharedPreferences
 * file, so it can tell a fresh install, a first launch after an upgrade and an ordinary launch
 * apart. One process-wide instance holds the application context. initVersionData must run once
 * before the getters are read; until then they return 0 and false. Codes that changed are written
 * back on a background thread, so the next launch sees them.
 */
package com.lorvaria.cleaner.version;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvaria.cleaner.utils.AppIconUtils;
import com.lorvaria.cleaner.version.VersionConstants.VersionKeys;

/**
 * 管理当前及上个版本的版本号，判断是否是首次运行等
 */
public class AppVersionManager {

    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * object.
     */
    private static volatile AppVersionManager instance;

    private Context context;

    // 当前版本的版本号
    private int curAppVerCode;

    // 上个版本的版本号
    private int lastAppVerCode;

    // 是否是首次运行
    private boolean firstRun;

    // 是否是本版本首次运行
    private boolean thisVerFirstRun;

    private AppVersionManager(Context context) {
        // Keeps the application context rather than the caller's, since the static instance
        // outlives any activity passed in.
        this.context = context.getApplicationContext();
    }

    public static AppVersionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppVersionManager.class) {
                if (instance == null) {
                    instance = new AppVersionManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * 初始化版本号信息
     */
    public void initVersionData() {

        if (context == null) {
            return;
        }

        curAppVerCode = AppIconUtils.getAppVersionCode(context, context.getPackageName());

        final SharedPreferences sp = context.getSharedPreferences(VersionKeys.VERSION, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();

        // -1 marks a key that was never written; a stored current code of -1 is treated as a first
        // run.
        int curVer = sp.getInt(VersionKeys.VERSION_CUR_VER_CODE, -1);
        int lastVer = sp.getInt(VersionKeys.VERSION_LAST_VER_CODE, -1);

        Runnable writeRunnable = null;
        if (curVer == -1) {
            // 可能该值未赋值，或是app被删除了才会出现。
            firstRun = true;
            thisVerFirstRun = true;
            // Takes whatever last code is stored, which is -1 when the file has no entry; only the
            // current code is written in this case.
            lastAppVerCode = lastVer;
            writeRunnable = new Runnable() {
                @Override
                public void run() {
                    editor.putInt(VersionKeys.VERSION_CUR_VER_CODE, curAppVerCode);
                    editor.commit();
                }
            };

        } else {
            // 非首次运行
            if (curAppVerCode == curVer) {
                // The stored code equals the installed one, so this is an ordinary launch and
                // nothing is written.
                firstRun = false;
                thisVerFirstRun = false;
                lastAppVerCode = lastVer;
            } else {
                // The stored code differs. For example, with 5 stored and 6 installed, 5 becomes
                // the last code and both 6 and 5 are saved.
                firstRun = false;
                // 首次运行本版本
                thisVerFirstRun = true;
                lastAppVerCode = curVer;
                writeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        editor.putInt(VersionKeys.VERSION_CUR_VER_CODE, curAppVerCode);
                        editor.putInt(VersionKeys.VERSION_LAST_VER_CODE, lastAppVerCode);
                        editor.commit();
                    }
                };
            }
        }

        if (writeRunnable != null) {
            // commit runs off the calling thread; the getters already return the new values
            // because the fields were set above.
            new Thread(writeRunnable).start();
        }
    }

    public int getCurAppVerCode() {
        return curAppVerCode;
    }

    public int getLastAppVerCode() {
        return lastAppVerCode;
    }

    public boolean isFirstRun() {
        return firstRun;
    }

    public boolean isThisVerFirstRun() {
        return thisVerFirstRun;
    }
}
