/*
 * Posts "finishLaunchAd" under "AppTag" only when the launch, award-mount and web-mount flags are
 * all true. Every setter rechecks this, so the last of the three reports to arrive sends it, and
 * later true reports resend it. clearNotifyWeb resets the launch and web flags but keeps
 * awardDidMount.
 */
package com.quavafen.stepaward.business.scene.launch;

import com.obraren.sceneadsdk.core.SceneAdSdk;

public class NativeDialogNotifier {
	private static boolean launched;
	private static boolean webDidMount;
	private static boolean awardDidMount;
	
	public static void notifyWebAfterLaunch(boolean isLaunched){
		NativeDialogNotifier.launched = isLaunched;
		notifyCanShowNativeDialog();
	}
	
	public static void notifyFinishAwardDidMount(boolean isLaunched){
		NativeDialogNotifier.awardDidMount = isLaunched;
		notifyCanShowNativeDialog();
	}
	
	public static void notifyWebAfterWebDidMount(boolean isGranted){
		NativeDialogNotifier.webDidMount = isGranted;
		notifyCanShowNativeDialog();
	}
	
	public static void notifyCanShowNativeDialog(){
	    if(webDidMount && launched && awardDidMount){
	    	SceneAdSdk.notifyWebPageMessage("AppTag", "finishLaunchAd");
	    }
	}
	
	/**
	 * awardDidMount survives this reset, so after it only launch and web mount need to be reported
	 * again.
	 */
	public static void clearNotifyWeb(){
		NativeDialogNotifier.launched = false;
		NativeDialogNotifier.webDidMount = false;
	}
}
