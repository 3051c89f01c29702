/*
 * Posts the support-step flag as the text "true" or "false" under "AppIsSupportStepTag" once both
 * init and web readiness have been reported. Each call resends the message if the other flag is
 * set. notifyWebAfterInit sends the new value even when init is false.
 */
package com.quavafen.stepaward.business.scene.launch;

import com.obraren.sceneadsdk.core.SceneAdSdk;

/**
 * 进web带的参数
 */
public class StepSupportNotifier {
    private static boolean webReady;
    private static boolean initialized;
    private static boolean supportStep;

    public static void notifyWebAfterInit(boolean init, boolean supportstep){
        initialized = init;
        supportStep = supportstep;
        if(webReady){
            SceneAdSdk.notifyWebPageMessage("AppIsSupportStepTag", "" + supportStep);
        }
    }

    public static void notifyWebAfterByWeb(boolean isGranted){
        webReady = isGranted;
        if(initialized){
            SceneAdSdk.notifyWebPageMessage("AppIsSupportStepTag", "" + supportStep);
        }
    }

    public static void clearNotifyWeb(){
        initialized = false;
        webReady = false;
        supportStep = false;
    }
}
