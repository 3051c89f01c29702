/*
 * Exposes a fixed debug flag that isDebug always returns as true.
 */
package com.veltatro.test;

public class DebugConfig {

	private static final boolean DEBUG = true;

	public static boolean isDebug(){
		return DEBUG;
	}

}
