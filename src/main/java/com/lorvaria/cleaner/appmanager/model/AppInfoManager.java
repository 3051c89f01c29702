/*
 * Reads installed packages from PackageManager into AppInfoBean objects through AppInfoConverter,
 * and keeps them in the "appinfo" SQLite table opened through AppDatabaseHelper. fillAndCleanData
 * compares a live list, such as the one from getInstallApps, with the stored rows: it copies each
 * stored row's id and flags onto the matching live bean, then deletes stored rows left unmatched.
 * The add methods write rows, and the update methods change whitelist and notification flags by
 * row id or package name. Most write methods compile statements once, wrap the batch in a
 * transaction and close the database afterwards. After destroy() nulls both fields, the methods
 * return early instead of touching the database.
 */
package com.lorvaria.cleaner.appmanager.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.appmanager.data.AppInfoConverter;
import com.lorvaria.cleaner.appmanager.data.AppDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: app信息帮助类
 */
public class AppInfoManager {

    /**
     * Holds the application context taken in the constructor, so the manager does not keep the
     * caller's own context object.
     */
    private Context context;
    private AppDatabaseHelper dbHelper;

    public AppInfoManager(Context context) {
        this.context = context.getApplicationContext();
        this.dbHelper = new AppDatabaseHelper(this.context);
    }

    /**
     * 从系统安装应用读取app用户信息
     */
    public ArrayList<AppInfoBean> getInstallApps() {
        // Returns null rather than an empty list once destroy() has cleared the context.
        if (this.context == null) return null;
        ArrayList<AppInfoBean> ret = new ArrayList<>();

        PackageManager pm = this.context.getPackageManager();
        AppInfoBean info;
        // Flags 0 asks for the basic PackageInfo only, with no extra sections such as permissions
        // or activities.
        List<PackageInfo> list = pm.getInstalledPackages(0);

        if (list != null) {
            for (PackageInfo p : list) {
                if (p == null) {
                    continue;
                }
                // Skips any package the converter returns null for, so the result can be shorter
                // than the installed list.
                info = AppInfoConverter.createAppInfoBeanFromPackageInfo(pm, p);
                if (info != null) {
                    ret.add(info);
                }
            }
        }
        return ret;
    }

    /**
     * 根据包名查询应用信息
     */
    public AppInfoBean getAppInfoByPkgName(String pkgName) {
        AppInfoBean info = null;
        if (this.context == null) return info;
        try {
            PackageManager pm = this.context.getPackageManager();
            // An unknown package name throws, the catch logs it, and the method returns null.
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
            info = AppInfoConverter.createAppInfoBeanFromPackageInfo(pm, packageInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 插入或忽略app信息，已存在不处理
     */
    public void addOrIgnoreAppInfoToDb(AppInfoBean info) {
        // Wraps the single bean in a list so it goes through the same batch insert.
        if (info == null) return;
        ArrayList<AppInfoBean> list = new ArrayList<>();
        list.add(info);
        addOrIgnoreAppInfosToDb(list);
    }

    /**
     * 批量插入或忽略app信息，已存在忽略
     */
    public void addOrIgnoreAppInfosToDb(ArrayList<AppInfoBean> list) {
        if (list == null || list.isEmpty() || this.dbHelper == null || this.context == null) return;
        // The insert loop runs over a copy of the caller's list.
        List<AppInfoBean> list2 = new ArrayList<>();
        list2.addAll(list);
        final SQLiteDatabase sd = this.dbHelper.getWritableDatabase();
        sd.beginTransaction();
        // With OR IGNORE, a row that would break a table constraint is dropped and the stored row
        // is left as it was.
        String sql = "insert or ignore into appinfo(app_name,pkg_name,version_code,version_name,is_system_app," +
                "first_install_time,last_update_time) values(?,?,?,?,?,?,?)";
        // The statement is compiled once and re-bound for each bean; clearBindings drops the
        // previous bean's values first.
        SQLiteStatement sqLiteStatement = sd.compileStatement(sql);
        for (AppInfoBean info : list2) {
            sqLiteStatement.clearBindings();
            // bindString requires non-null values, so the app name, package name and version name
            // must all be set.
            sqLiteStatement.bindString(1, info.getAppName());
            sqLiteStatement.bindString(2, info.getPackageName());
            sqLiteStatement.bindLong(3, info.getVersionCode());
            sqLiteStatement.bindString(4, info.getVersionName());
            // Booleans are stored as 1 or 0.
            sqLiteStatement.bindLong(5, (info.isSystemApp() ? 1 : 0));
            sqLiteStatement.bindLong(6, info.getFirstInstallTime());
            sqLiteStatement.bindLong(7, info.getLastUpdateTime());
            sqLiteStatement.executeInsert();
        }
        sqLiteStatement.close();
        // Marking the transaction successful before endTransaction commits every inserted row at
        // once; without it, endTransaction rolls all of them back.
        sd.setTransactionSuccessful();
        sd.endTransaction();
        sd.close();
    }

    /**
     * 插入或更新app
     */
    public void addOrUpdateAppInfoToDb(AppInfoBean info) {
        if (info == null) return;
        ArrayList<AppInfoBean> list = new ArrayList<>();
        list.add(info);
        addOrUpdateAppInfosToDb(list);
    }

    /**
     * 批量插入或更新app
     */
    public void addOrUpdateAppInfosToDb(ArrayList<AppInfoBean> list) {
        if (list == null || list.isEmpty() || this.dbHelper == null || this.context == null) return;
        final SQLiteDatabase sd = this.dbHelper.getWritableDatabase();
        sd.beginTransaction();
        // A row with the same package name is updated in place, so columns not listed here keep
        // their stored values. Only when no row matches is a new one inserted.
        String sql = "insert or replace into appinfo(app_name,pkg_name,version_code,version_name,is_system_app," +
                "first_install_time,last_update_time) values(?,?,?,?,?,?,?)";
        SQLiteStatement sqLiteStatement = sd.compileStatement(sql);
        // The package name is bound last, at index 7, because it fills the WHERE placeholder and
        // not a SET column.
        SQLiteStatement updateStatement = sd.compileStatement("update appinfo set app_name=?,version_code=?," +
                "version_name=?,is_system_app=?,first_install_time=?,last_update_time=? where pkg_name=?");
        for (AppInfoBean info : list) {
            updateStatement.clearBindings();
            updateStatement.bindString(1, info.getAppName());
            updateStatement.bindLong(2, info.getVersionCode());
            updateStatement.bindString(3, info.getVersionName());
            updateStatement.bindLong(4, (info.isSystemApp() ? 1 : 0));
            updateStatement.bindLong(5, info.getFirstInstallTime());
            updateStatement.bindLong(6, info.getLastUpdateTime());
            updateStatement.bindString(7, info.getPackageName());
            // executeUpdateDelete returns the number of rows changed; a count above zero means a
            // stored row was updated, so the insert is skipped. Several rows with the same package
            // name would all be updated.
            if (updateStatement.executeUpdateDelete() > 0) {
                continue;
            }
            sqLiteStatement.clearBindings();
            sqLiteStatement.bindString(1, info.getAppName());
            sqLiteStatement.bindString(2, info.getPackageName());
            sqLiteStatement.bindLong(3, info.getVersionCode());
            sqLiteStatement.bindString(4, info.getVersionName());
            sqLiteStatement.bindLong(5, (info.isSystemApp() ? 1 : 0));
            sqLiteStatement.bindLong(6, info.getFirstInstallTime());
            sqLiteStatement.bindLong(7, info.getLastUpdateTime());
            sqLiteStatement.executeInsert();
        }
        updateStatement.close();
        sqLiteStatement.close();
        sd.setTransactionSuccessful();
        sd.endTransaction();
        sd.close();

    }

    /**
     * 从数据库里读取app数据
     */
    public ArrayList<AppInfoBean> getAppInfosFromDb() {
        // Returns null after destroy(), but an empty list when the table has no rows.
        if (this.dbHelper == null || this.context == null) return null;
        ArrayList<AppInfoBean> list = new ArrayList<>();
        AppInfoBean info;
        try {
            final SQLiteDatabase sd = dbHelper.getReadableDatabase();
            // Passing null for the columns and the selection reads every column of every row.
            Cursor cursor = sd.query("appinfo", null, null, null, null,
                    null, null);
            if (cursor.moveToFirst()) {
                do {
                    info = AppInfoConverter.parseAppInfoBeanFromCursor(cursor);
                    if (info != null) {
                        list.add(info);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
        }
        // Any exception leaves the rows parsed before it in the list; the catch swallows the
        // error.
        return list;
    }

    /**
     * 用户app数据对比更新数据库
     */
    public void fillAndCleanData(ArrayList<AppInfoBean> list) {
        // Example: live [a, b] and stored [a, c] give a the stored id and flags, b stays without
        // them, and c is deleted. When the live list is null or empty, no matching happens and
        // every stored row is deleted.
        if (dbHelper == null || this.context == null) return;
        ArrayList<AppInfoBean> dbAppInfos = this.getAppInfosFromDb();
        if (list != null && !list.isEmpty() && dbAppInfos != null && !dbAppInfos.isEmpty()) {
            List<AppInfoBean> list2 = new ArrayList<>();
            list2.addAll(list);
            for (AppInfoBean appInfoBean : list2) {

                // Each outer pass stops at its first match, so removing from dbAppInfos inside
                // this loop cannot skip an element.
                for (int i = dbAppInfos.size() - 1; i >= 0; i--) {
                    AppInfoBean dbAppInfoBean = dbAppInfos.get(i);
                    // The live bean's package name must not be null, or equals throws.
                    if (appInfoBean.getPackageName().equals(dbAppInfoBean.getPackageName())) {
                        appInfoBean.setId(dbAppInfoBean.getId());
                        appInfoBean.setInWhiteList(dbAppInfoBean.isInWhiteList());
                        appInfoBean.setInWhiteListUpdateTime(dbAppInfoBean.getInWhiteListUpdateTime());
                        appInfoBean.setNeedListenNotification(dbAppInfoBean.isNeedListenNotification());
                        // Removing the match means each stored row is claimed once, and only rows
                        // with no live package are left for deletion.
                        dbAppInfos.remove(dbAppInfoBean);
                        break;
                    }
                }
            }
        }
        if (dbAppInfos !=null && !dbAppInfos.isEmpty()) {
            deleteAppInfosFromDb(dbAppInfos);
        }

    }

    /**
     * 删除一条app信息
     */
    public void deleteAppInfoFromDb(AppInfoBean info) {
        if (info == null || this.dbHelper == null || this.context == null) return;
        final SQLiteDatabase sd = this.dbHelper.getWritableDatabase();
        // Deletes by row id, so the bean must carry the stored id, for example one set by
        // fillAndCleanData.
        sd.delete("appinfo", "id = " + info.getId(), null);
        sd.close();
    }

    /**
     * 批量删除app信息
     */
    public void deleteAppInfosFromDb(ArrayList<AppInfoBean> list) {
        if (list == null || list.isEmpty() || this.dbHelper == null || this.context == null) return;
        final SQLiteDatabase sd = this.dbHelper.getWritableDatabase();
        sd.beginTransaction();
        for (AppInfoBean info : list) {
            sd.delete("appinfo", "id=?", new String[]{String.valueOf(info.getId())});
        }
        sd.setTransactionSuccessful();
        sd.endTransaction();
        sd.close();
    }

    /**
     * 批量更新白名单
     */
    public void updateAppInfosInWhiteList(ArrayList<AppInfoBean> list, boolean isInWhiteList) {
        if (list == null || list.isEmpty() || this.dbHelper == null || this.context == null) return;
        // One timestamp is taken up front, so every row and bean in the batch gets the same update
        // time.
        long curtime = System.currentTimeMillis();
        final SQLiteDatabase sd = this.dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("in_white_list", isInWhiteList ? 1 : 0);
        cv.put("in_white_list_updatetime", curtime);
        sd.beginTransaction();
        for (AppInfoBean info : list) {
            // After each row is updated, the same values are copied onto the bean, so the caller's
            // list matches what was written.
            sd.update("appinfo", cv, "id = " + info.getId(), null);
            info.setInWhiteList(isInWhiteList);
            info.setInWhiteListUpdateTime(curtime);
        }
        sd.setTransactionSuccessful();
        sd.endTransaction();
        sd.close();
    }

    /**
     * Returns the first row with this package name, or null when there is none or dbHelper is
     * cleared.
     */
    public AppInfoBean getAppInfoFromDbByPkgName(String pkgName) {
        if (this.dbHelper == null || pkgName == null || TextUtils.isEmpty(pkgName)) return null;
        AppInfoBean info = null;
        final SQLiteDatabase sd = this.dbHelper.getReadableDatabase();
        Cursor cursor = sd.query("appinfo", null, "pkg_name=?", new String[]{pkgName},
                null, null, null);
        if (cursor.moveToFirst()) {
            info = AppInfoConverter.parseAppInfoBeanFromCursor(cursor);
        }
        cursor.close();
        return info;
    }

    public void updateNeedListenFromDbByPkgName(String pkgName, boolean isNeedListen) {
        if (this.dbHelper == null || pkgName == null || TextUtils.isEmpty(pkgName)) return;
        try {
            // Unlike the batch writers, this opens no transaction and does not close the database;
            // exceptions are swallowed.
            final SQLiteDatabase sd = this.dbHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("need_listen_notification", isNeedListen ? 1 : 0);
            sd.update("appinfo", cv, "pkg_name=?", new String[]{pkgName});
        } catch (Exception e) {

        }
    }

    /**
     * Sets need_listen_notification for every bean's row by id.
     */
    public void updateAppInfosInNeedListenWithDefault(ArrayList<AppInfoBean> list) {
        if (list == null || list.isEmpty() || this.dbHelper == null || this.context == null) return;
        try {
            //设置值为真
            final SQLiteDatabase sd = this.dbHelper.getWritableDatabase();
            sd.beginTransaction();
            for (AppInfoBean bean : list) {
                // The in-memory flag is set only for beans with a package name, but the row update
                // below runs for every bean.
                if (bean.getPackageName() != null) {
                    bean.setNeedListenNotification(true);
                }
                ContentValues cv = new ContentValues();
                // The Boolean true is written to the column as 1.
                cv.put("need_listen_notification", true);
                sd.update("appinfo", cv, "id = " + bean.getId(), null);
            }
            sd.setTransactionSuccessful();
            sd.endTransaction();
            sd.close();
        } catch (Exception e) {

        }
    }

    /**
     * Drops both references; every method checks one of them, so later calls do nothing or return
     * null.
     */
    public void destroy() {
        this.dbHelper = null;
        this.context = null;
    }
}
