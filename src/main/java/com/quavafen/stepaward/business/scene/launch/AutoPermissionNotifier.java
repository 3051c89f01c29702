/*
 * Each report call sends "finishAutoPermission" under "AutoPermissionTag" to the web page if the
 * other flag is already true. The message therefore goes out once both sides have reported, and
 * again on any later report.
 */
package com.quavafen.stepaward.business.scene.launch;

import com.obraren.sceneadsdk.core.SceneAdSdk;

/**
 * 进web自动弹权限提示
 */
public class AutoPermissionNotifier {
	private static boolean permissionGranted;
	private static boolean webDidMount;
	
	/**
	 * Sends even when isGranted is false, as long as the mount flag is already set.
	 */
	public static void notifyWebAfterPermission(boolean isGranted){
		permissionGranted = isGranted;
		if(webDidMount){
			SceneAdSdk.notifyWebPageMessage("AutoPermissionTag", "finishAutoPermission");
		}
	}

	public static void notifyWebAfterWebDidMount(boolean isGranted){
		webDidMount = isGranted;
		if(permissionGranted){ // 弹框已完成
			SceneAdSdk.notifyWebPageMessage("AutoPermissionTag", "finishAutoPermission");
		}
	}

	public static void clearNotifyWeb(){
		permissionGranted = false;
		webDidMount = false;
	}
}
