/*
 * Creates and migrates the SQLite database holding one appinfo row per package. A fresh install
 * gets the full current schema from onCreate, while an older database goes through onUpgrade,
 * which adds the newer column.
 */
package com.lorvaria.cleaner.appmanager.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDatabaseHelper extends SQLiteOpenHelper {
    //当前数据库版本号
    private static final int DB_VERSION = 2;
    //数据库名
    private static final String DB_NAME = "appmanage.db";

    private Context context;

    public AppDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // Keeps the application context rather than the one passed in, so an Activity handed to
        // the constructor is not retained by the helper.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建appInfo表
        String sql = "CREATE TABLE appinfo (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "app_name TEXT," +
                "pkg_name TEXT," +
                "version_code INTEGER," +
                "version_name TEXT," +
                "in_white_list INTEGER," +
                "in_white_list_updatetime INTEGER," +
                "is_system_app INTEGER," +
                "first_install_time INTEGER," +
                "last_update_time INTEGER," +
                "need_listen_notification INTEGER" +
                ")";
        db.execSQL(sql);
        // With this unique index a second row with the same pkg_name fails on insert with a
        // constraint error.
        String uniqueIdIndexSql = "CREATE UNIQUE INDEX unique_index_id ON appinfo (pkg_name)";
        db.execSQL(uniqueIdIndexSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The pre-increment visits every version after oldVersion up to newVersion, so an upgrade
        // from 1 to 2 runs case 2 once, and a jump across several versions would run each step in
        // order.
        while (++oldVersion <= newVersion) {
            //升级数据库
            switch (oldVersion) {
                case 2:
                    //优化通知栏
                    addNeedListenNotificationColumn(db);
                    break;
                default:
                    break;
            }
        }
    }

    //新增通知栏监听开关
    private void addNeedListenNotificationColumn(SQLiteDatabase db) {
        // DEFAULT 0 gives rows that existed before the upgrade a false value, matching the == 1
        // test used when reading the column.
        String addNeedListenNotifationSql = "ALTER TABLE appinfo ADD COLUMN need_listen_notification INTEGER DEFAULT 0";
        db.execSQL(addNeedListenNotifationSql);
    }


}
