/*
 * Implements single-table insert, query, delete, update and raw SQL, with subclasses supplying the
 * database and table through getDb and getTableName. Every operation catches exceptions, logs them
 * through DbUtils and returns a fallback instead of throwing: 0 for insert, delete and update,
 * null for query, and nothing for exec.
 */
package com.veltatro.base.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

public abstract class BaseDbHelper implements DbOperations{

	private static final String TAG = "BaseDBHelper"; 
	
	/**
	 * One builder is shared by every query on this helper, and its table is set again before each
	 * use.
	 */
	private final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

	@Override
	public long insert(ContentValues value) {
		// Stays 0 when an exception occurs, including a null getDb(). SQLiteDatabase.insert
		// reports its own failures as -1.
		long row = 0;
		try {
			row = getDb().insert(getTableName(), null, value);
		} catch (Exception e) {
			DbUtils.log(TAG, e);
		}
		return row;
	}

	@Override
	public Cursor query(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		queryBuilder.setTables(getTableName());
		// A null database gives a null cursor, as does any exception below, so callers must check
		// for null.
		if (getDb() == null) {
			return null;
		}
		try {
			return queryBuilder.query(getDb(), projection, selection, selectionArgs, null,
					null, sortOrder, null);
		} catch (SQLException e) {
			DbUtils.log(TAG, e);
		} catch (Exception e) {
			DbUtils.log(TAG, e);
		}
		return null;
	}

	@Override
	public int delete(String selection, String[] selectionArgs) {
		int count = 0;
		try {
			// A null selection deletes every row of the table.
			count = getDb().delete(getTableName(), selection, selectionArgs);
		} catch (Exception e) {
			DbUtils.log(TAG, e);
		}
		return count;
	}

	@Override
	public int update(ContentValues values, String selection, String[] selectionArgs) {
		int count = 0;
		try {
			count = getDb().update(getTableName(), values, selection, selectionArgs);
		} catch (Exception e) {
			DbUtils.log(TAG, e);
		}
		return count;
	}

	@Override
	public void exec(String sql) {
		try {
			getDb().execSQL(sql);
		} catch (Exception e) {
			DbUtils.log(TAG, e);
		}
	}
	
	public abstract SQLiteDatabase getDb();
	public abstract String getTableName();

}
