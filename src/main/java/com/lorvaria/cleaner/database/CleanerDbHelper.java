/*
 * Opens cleaner.db at version 2 and creates the app base path and app junk tables from
 * TableSchemas when the file is first made. On upgrade it adds a text app-icon column to the base
 * path table. DatabaseManager builds its read and write operations on this helper.
 */
package com.lorvaria.cleaner.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorvaria.cleaner.database.table.TableSchemas;

public class CleanerDbHelper extends SQLiteOpenHelper{
	private static final String DB_NAME = "cleaner.db";
	private static final int DB_VERSION = 2;

	public CleanerDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(TableSchemas.createAppBasePathTable());
		db.execSQL(TableSchemas.createAppJunkTable());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The migration depends only on the target version, so an upgrade from 1 to 2 runs it.
		// Fresh installs go through onCreate instead and get whatever createAppBasePathTable
		// defines.
		if (newVersion == 2) {
			addAppIconColumn(db);
		}
	}

	private void addAppIconColumn(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE " + TableSchemas.APP_BASEPATH_NAME + " ADD COLUMN " + TableSchemas.ColumnNames.APPICON + " text");
	}
}
