/*
 * Wraps a CleanerDbHelper to insert, update, query and delete rows in any named table of
 * cleaner.db. The two batch methods run their inserts inside one transaction and close the
 * database afterwards, while the single-row methods leave it open. queryInfo hands back an open
 * Cursor that the caller must close.
 */
package com.lorvaria.cleaner.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class DatabaseManager {
	private Context context;
	private CleanerDbHelper dbHelper;

	public DatabaseManager(Context context){
		this.context = context;
		dbHelper = new CleanerDbHelper(this.context);
	}

	/**
	 * 插入数据库操作
	 *
	 * @param tableName
	 *            插入数据库
	 * @param cv
	 *            插入数据库的数据
	 * @return boolean 是否插入成功
	 */
	public boolean insertInfo(String tableName, ContentValues cv) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long row = db.insert(tableName, null, cv);
		// SQLiteDatabase.insert returns the new row id, or -1 on error, so a positive value means
		// the row went in.
		if (row > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 向数据库插入多条数据
	 * @param tableName	插入数据库表名
	 * @param infoList 插入的数据列表
	 * @return 是否插入成功
	 */
	public boolean batchInsertInfo(String tableName, List<ContentValues> infoList) {
		boolean isSuccess = true;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// If an exception escapes the loop, setTransactionSuccessful is skipped, endTransaction
		// rolls back every insert in this batch, and false is returned.
		try {
			db.beginTransaction(); // 开始事务

			for (ContentValues info : infoList) {
				db.insert(tableName, null, info);
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			isSuccess = false;
		} finally {
			db.endTransaction(); // 事务结束
		}
		// After this close, the next call on this manager reopens the database through the helper.
		db.close();
		return isSuccess;
	}

	/**
	 * 更新数据库数据
	 *
	 * @param db 表名称
	 * @return 受影响的行数
	 */
	public int updateInfo(String db, ContentValues cv, String where, String[] args) {
		SQLiteDatabase sqlDb = dbHelper.getWritableDatabase();
		int affectedRows = sqlDb.update(db, cv, where, args);
		return affectedRows;
	}

	/**
	 * 数据库查询操作
	 *
	 * @param table
	 *            表名称
	 * @param selection
	 *            查询条件
	 * @return Cursor结果集
	 */
	public Cursor queryInfo(String table, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Null columns selects every column; no ordering is requested, so row order is
		// unspecified.
		Cursor cursor = db.query(table, null, selection, selectionArgs, null, null, null);
		return cursor;
	}

	/**
	 * 删除数据库数据
	 *
	 * @return 是否删除成功
	 */
	public boolean deleteInfo(String table, String where, String[] args) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int row = db.delete(table, where, args);
		// True only when at least one row matched; a delete that matches nothing reports false.
		if (row > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 先删除数据插入数据
	 * @param tableName 表名
	 * @param infoList 插入的数据列表
	 */
	public void deletePreInfoForInsert(String tableName, List<ContentValues> infoList){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.beginTransaction(); // 开始事务

			// 先删除表中已有数据
			db.delete(tableName, null, null);

			for (ContentValues info : infoList) {
				db.insert(tableName, null, info);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			db.endTransaction(); // 事务结束
		}
		db.close();
	}
}
