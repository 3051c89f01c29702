/*
 * Closes cursors without propagating errors and logs database exceptions, but logs only when
 * DebugConfig reports debug mode.
 */
package com.veltatro.base.dao;

import android.database.Cursor;
import android.util.Log;

import com.veltatro.test.DebugConfig;

public class DbUtils {

	public static final String DEFAULT_LOG_TAG = "STARDB";
	private static final String TAG = "DbUtils";
	
	/**
	 * Read once when the class loads, so later changes to the debug setting are not seen here.
	 */
	private static final boolean debugEnabled = DebugConfig.isDebug();
    
    /**
     * close Cusor
     * @param cursor
     */
    public static void closeCursorSafe(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        try {
            cursor.close();
        } catch (Exception e) {
        	DbUtils.log(TAG, e);
        }
    }
    
    /**
     * output info want debug
     * @param tag
     * @param e
     */
    public static void log(String tag, Exception e) {
		// A null tag falls back to DEFAULT_LOG_TAG.
		String logTag = (tag != null) ? tag : DEFAULT_LOG_TAG;
		if(debugEnabled){
			String str = e.getMessage();
			if (str != null) {
				Log.e(logTag, str);
			} else {
				// An exception without a message prints its stack trace instead.
				e.printStackTrace();
			}
		}
	}
}
