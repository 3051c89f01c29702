/*
 * Opens cleaner.db.applist at version 1 and creates the app list table from TableSchemas on first
 * open. onUpgrade is empty, so raising DB_VERSION alone would not change an existing schema.
 */
package com.lorvaria.cleaner.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorvaria.cleaner.database.table.TableSchemas;

public class WhiteListDbHelper extends SQLiteOpenHelper {
	private static final String TAG = "WhiteListDBHelper";

	private static final String DB_NAME = "cleaner.db.applist";
	private static final int DB_VERSION = 1;

	public WhiteListDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(TableSchemas.creatAppListTable());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
