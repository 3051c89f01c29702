/*
 * Stores locked app package names in a SQLite table and converts rows to and from AppInfo objects.
 * The static CLIENT creates the table, and every instance method reaches the database through
 * CLIENT.getDB(context), so reads need the constructor's Context to be non-null. Reads return rows
 * newest first, writes insert one row per AppInfo, and deletes match on package name. Each public
 * data method catches exceptions and logs them instead of throwing.
 */
package com.veltatro.home.data.lock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.veltatro.base.dao.SQLiteManager;
import com.veltatro.home.data.app.AppInfo;
import com.veltatro.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LockAppDao {

    private static final String TABLE_NAME = "lock_app";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_PKG_NAME = "pkgname";
    /**
     * Every row is written with mode 0 by getAppContentValues, and this column is never read back.
     */
    private static final String COLUMN_MODE = "mode";
    private Context context;
    private static final String TAG = "a";

    public static final SQLiteManager.DbClient CLIENT = new SQLiteManager.DbClient() {
        @Override
        public void onCreate(SQLiteDatabase db) {
            // The autoincrement id records insertion order, which getAllLockApps sorts on in
            // descending order.
            String sql = "create table if not exists " + TABLE_NAME + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COLUMN_PKG_NAME + " TEXT," + COLUMN_MODE + " INTEGER)";
            db.execSQL(sql);
        }
    };

    public LockAppDao(Context context) {
        this.context = context;
    }

    /**
     * Returns an empty list when context is null; if a failure happens partway through, the rows
     * already read stay in the returned list.
     */
    public List<AppInfo> getAllLockApps() {
        // 创建合集
        List<AppInfo> apps = Collections.synchronizedList(new ArrayList<AppInfo>());
        if (context == null) {
            return apps;
        }
        Cursor cursor = null;
        try {
            cursor = CLIENT.getDB(context).query(TABLE_NAME, null, null, null, null, null,
                    // 按照id降序排列 加入的越晚的排的越前
                    COLUMN_ID + " desc");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AppInfo info = createAppResolveInfoFromDb(cursor);
                    apps.add(info);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogUtil.loge(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return apps;
    }

    public void addLockApps(List<AppInfo> lockApps) {
        if (lockApps == null) {
            return;
        }
        try {
            long startTime = System.currentTimeMillis();
            // The inserts run inside one transaction so the whole batch is committed by a single
            // setTransactionSuccessful/endTransaction pair.
            CLIENT.getDB(context).beginTransaction();
            for (AppInfo info : lockApps) {
                ContentValues value = getAppContentValues(info);
                CLIENT.getDB(context).insert(TABLE_NAME, null, value);
            }
            CLIENT.getDB(context).setTransactionSuccessful();
            CLIENT.getDB(context).endTransaction();
            LogUtil.logd("xliang", "add lock time = " + (System.currentTimeMillis() - startTime));
        } catch (Exception e) {
            LogUtil.loge(TAG, e);
        }

    }

    public void addLockApp(AppInfo rsInfo) {
        if (rsInfo == null) {
            return;
        }
        try {
            ContentValues value = getAppContentValues(rsInfo);
            CLIENT.getDB(context).insert(TABLE_NAME, null, value);
        } catch (Exception e) {
            LogUtil.loge(TAG, e);
        }
    }

    public void delLockApp(AppInfo rsInfo) {
        try {
            // Every row with this package name is removed, so duplicate entries go together; a
            // null rsInfo throws inside the try and is only logged.
            CLIENT.getDB(context).delete(TABLE_NAME, COLUMN_PKG_NAME + "= ?", new String[]{rsInfo.getAppPkgName()});
        } catch (Exception e) {
            LogUtil.loge(TAG, e);
        }
    }

    /**
     * Only the package name is restored from the row; id and mode are not copied into the AppInfo.
     */
    public static AppInfo createAppResolveInfoFromDb(Cursor c) {
        if (c == null) {
            return null;
        }
        AppInfo app = new AppInfo();
        String pkgName = c.getString(c.getColumnIndex(COLUMN_PKG_NAME));
        app.setAppPkgName(pkgName);
        return app;
    }

    /**
     * The mode is fixed at 0 whatever the AppInfo holds; a null info gives null.
     */
    public static ContentValues getAppContentValues(AppInfo info) {
        if (info == null) {
            return null;
        }
        ContentValues value = new ContentValues();
        value.put(COLUMN_PKG_NAME, info.getAppPkgName());
        value.put(COLUMN_MODE, 0);
        return value;
    }

}
