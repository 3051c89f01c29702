/*
 * Each report call sends "finishAutoPermission" under "EyeProtectTag" if the other flag is already
 * true, so the message goes out once both sides have reported and again on any later report.
 * notifyWebAfterPermission sends even when its argument is false, and clearNotifyWeb resets both
 * flags.
 */
package com.quavafen.stepaward.business.scene.launch;

import com.obraren.sceneadsdk.core.SceneAdSdk;

public class EyeProtectPermissionNotifier {
    private static boolean permissionGranted;
    private static boolean webDidMount;

    public static void notifyWebAfterPermission(boolean isGranted){
        EyeProtectPermissionNotifier.permissionGranted = isGranted;
        if(webDidMount){
            SceneAdSdk.notifyWebPageMessage("EyeProtectTag", "finishAutoPermission");
        }
    }

    public static void notifyWebAfterWebDidMount(boolean isGranted){
        EyeProtectPermissionNotifier.webDidMount = isGranted;
        if(permissionGranted){ // 弹框已完成
            SceneAdSdk.notifyWebPageMessage("EyeProtectTag", "finishAutoPermission");
        }
    }

    public static void clearNotifyWeb(){
        EyeProtectPermissionNotifier.permissionGranted = false;
        EyeProtectPermissionNotifier.webDidMount = false;
    }
}
