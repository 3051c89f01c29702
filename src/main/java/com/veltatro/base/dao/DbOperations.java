/*
 * Declares insert, query, delete, update and raw SQL execution, with selections as SQL WHERE
 * clauses whose ? placeholders take selectionArgs.
 */
package com.veltatro.base.dao;

import android.content.ContentValues;
import android.database.Cursor;

public interface DbOperations {

	long insert (ContentValues value);
	
	Cursor query(String[] projection, String selection, String[] selectionArgs,
			String sortOrder);
	
	int delete(String selection, String[] selectionArgs);
	
	int update(ContentValues values, String selection,
			String[] selectionArgs);

	void exec(String sql);
}
