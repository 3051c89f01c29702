/*
 * Keeps games in the games list table of gamesWhite.db, keyed by package name, with a display name
 * and an open count. Each method opens the database, runs one statement and closes it again.
 * query() returns all rows sorted by AppOpenTimeComparator, update writes a new open count, and
 * remove checks presence through query(String) before deleting.
 */
package com.lorvaria.cleaner.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.lorvaria.cleaner.database.table.TableSchemas;
import com.lorvaria.cleaner.gamesboost.data.AppOpenTimeComparator;
import com.lorvaria.cleaner.gamesboost.data.GameBoostAppInfo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 游戏加速app表
 */
public class GamesWhiteDbHelper extends SQLiteOpenHelper {


    private static final String DB_NAME = "gamesWhite.db";
    private static final int DB_VERSION = 1;

    public GamesWhiteDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TableSchemas.createGamesListTable());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    public void insert(GameBoostAppInfo appInfo) {
        if (appInfo == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        // No presence check is made here, so inserting the same package twice adds a second row
        // unless the table schema forbids it.
        String sql = "insert into "+ TableSchemas.GAMESLIST_NAME+"(pakName,appName,openTimes)"
                +" values(?,?,?)";
        // Bound values follow the column order pakName, appName, openTimes.
        db.execSQL(sql, new Object[]{appInfo.getPackageName(),appInfo.getAppName(),appInfo.getOpenTime()});
        db.close();
    }

    public boolean query(String pakName) {
        if (TextUtils.isEmpty(pakName)) {
            return false;
        }
        SQLiteDatabase db = getWritableDatabase();
        String sql = "select * from " + TableSchemas.GAMESLIST_NAME + " where pakName = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{pakName});
        boolean isContain = false;

        // Any single matching row makes the result true; duplicate rows don't change it.
        if (cursor.moveToNext()) {
            isContain = true;
        }
        cursor.close();
        db.close();
        return isContain;
    }

    public ArrayList<GameBoostAppInfo> query() {
        ArrayList<GameBoostAppInfo> list = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();

        Cursor cursor =  db.query(TableSchemas.GAMESLIST_NAME, null, null ,null ,null ,null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // These column names must match the ones created by createGamesListTable.
                String packName = cursor.getString(cursor.getColumnIndex("pakName"));
                String appName = cursor.getString(cursor.getColumnIndex("appName"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                int openTime = cursor.getInt(cursor.getColumnIndex("openTimes"));
                GameBoostAppInfo appInfo = new GameBoostAppInfo();
                appInfo.setPackageName(packName);
                appInfo.setAppName(appName);
                appInfo.set_id(id);
                appInfo.setOpenTime(openTime);
                list.add(appInfo);
            }
            cursor.close();
        }

        db.close();
        // Sorting happens in memory after the database is closed, so the order comes only from
        // AppOpenTimeComparator.
        Collections.sort(list, new AppOpenTimeComparator());
        return list;
    }

    public void update(GameBoostAppInfo appInfo) {
        SQLiteDatabase db = getWritableDatabase();
        String whereClause = "pakName = ?";
        ContentValues contentValues = new ContentValues();
        // The new count is the in-memory openTime plus one, not the stored value plus one. For
        // example, an appInfo holding 4 sets the row to 5 whatever the row held, and every row
        // with that package gets the same value.
        contentValues.put("openTimes", appInfo.getOpenTime() + 1);
        db.update(TableSchemas.GAMESLIST_NAME, contentValues, whereClause, new String[]{appInfo.getPackageName()});
        db.close();
    }

    public void remove(String packName) {
        // query(String) opens and closes the database itself, and the delete below then reopens
        // it. Empty or null names return false here, so nothing is deleted.
        boolean isContain = query(packName);
        if (!isContain) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TableSchemas.GAMESLIST_NAME, "pakName = ?", new String[]{packName});
        db.close();
    }
}
