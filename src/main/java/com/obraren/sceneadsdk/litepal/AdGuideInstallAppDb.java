package com.obraren.sceneadsdk.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obraren.sceneadsdk.core.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Apps installed from ads whose open reward is still to be claimed, oldest first.
 */
public class AdGuideInstallAppDb extends SQLiteOpenHelper {
    private static final String DB_NAME = "sceneadsdk_ad_guide_install_app.db";
    private static final String TABLE = "ad_guide_install_app";
    private static volatile AdGuideInstallAppDb sInstance;

    private AdGuideInstallAppDb(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static AdGuideInstallAppDb getInstance() {
        if (sInstance == null) {
            synchronized (AdGuideInstallAppDb.class) {
                if (sInstance == null) {
                    sInstance = new AdGuideInstallAppDb(AppContextHolder.getApplication());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (package_name TEXT PRIMARY KEY, install_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addAdGuideInstallApp(String packageName) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("install_time", System.currentTimeMillis());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteAdGuideInstallApp(String packageName) {
        getWritableDatabase().delete(TABLE, "package_name = ?", new String[]{packageName});
    }

    public List<String> getAdGuideInstallAppDataList(int limit) {
        List<String> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"package_name"}, null, null,
                null, null, "install_time ASC", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        }
        return list;
    }
}
