/*
 * Wraps android.util.Log so that every call is dropped unless DebugConfig reported debug mode when
 * this class was loaded, and uses a fixed tag whenever the caller passes null.
 */
package com.veltatro.utils;

import android.util.Log;

import com.veltatro.test.DebugConfig;

public class LogUtil {
	private static final String defaultTag = "SuperWidget";
	/**
	 * Read once at class initialization, so a later change to the debug setting has no effect
	 * here.
	 */
	private static final boolean debugEnabled = DebugConfig.isDebug();
	
	public static void loge(String tag , Exception e) {
		tag = tag != null ? tag : defaultTag;
		if(debugEnabled) {
			String message = e.getMessage();
			// An exception without a message falls back to printing its stack trace to standard
			// error, which ignores the tag.
			if(message == null) {
				e.printStackTrace();
			} else {
				Log.e(tag, message);
			}
		}
	}
	
	public static void loge(String tag , Error e) {
		tag = tag != null ? tag : defaultTag;
		if(debugEnabled) {
			String message = e.getMessage();
			if(message == null) {
				e.printStackTrace();
			} else {
				Log.e(tag, message);
			}
		}
	}
	
	public static void loge(String tag , String message) {
		tag = tag != null ? tag : defaultTag;
		if(debugEnabled) {
			Log.e(tag, message);
		}
	}
	
	public static void logi(String tag , String message) {
		tag = tag != null ? tag : defaultTag;
		if(debugEnabled) {
			Log.i(tag, message);
		}
	}
	
	public static void logd(String tag , String message) {
		tag = tag != null ? tag : defaultTag;
		if(debugEnabled) {
			Log.d(tag, message);
		}
	}
	
	public static void logw(String tag , String message) {
		tag = tag != null ? tag : defaultTag;
		if(debugEnabled) {
			Log.w(tag, message);
		}
	}
	
	public static void logv(String tag , String message) {
		tag = tag != null ? tag : defaultTag;
		if(debugEnabled) {
			Log.v(tag, message);
		}
	}
}
