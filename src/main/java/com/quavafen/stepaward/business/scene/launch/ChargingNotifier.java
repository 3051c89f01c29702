/*
 * Forwards charging state and coin events to the web page as JSON messages through SceneAdSdk, but
 * only after notifyWebAfterByWeb has marked the page ready. Add-coin messages are held back
 * further, until an all-coin message has been sent. clearNotifyWeb clears only webReady, so
 * allCoinReceived and the listener outlive it. Every readiness report also fires the optional init
 * listener.
 */
package com.quavafen.stepaward.business.scene.launch;

import com.obraren.sceneadsdk.core.SceneAdSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进web通知充电
 */
public class ChargingNotifier {
    /**
     * Set by notifyWebAfterByWeb and checked by every notify method. Events that arrive while it
     * is false are dropped, not queued.
     */
    private static boolean webReady;
    /**
     * Becomes true only after an all-coin message is sent while the web is ready, and no method
     * here sets it back to false.
     */
    private static boolean allCoinReceived;
    /**
     * Static listener kept until it is replaced; while it is null, readiness reports call nothing.
     */
    private static OnInitListener initListener;

    public interface OnInitListener {
        void init();
    }

    public static void notifyCharge(boolean isConnectPower, int level) {
        if (webReady) {
            sendBattery(isConnectPower, level);
        }
    }

    /**
     * The int cast truncates the float total toward zero, so 12.9 is sent as 12. The gating flag
     * is set only when the web is ready.
     */
    public static void notifyGetAllCoin(float allCoin) {
        if (webReady) {
            allCoinReceived = true;
            //领完所有币后给web充电数据
            sendGetAllCoinMessage((int)allCoin);
        }
    }

    /**
     * The coin is truncated like the total, and duration is passed through unchanged as "time".
     */
    public static void notifyAddCoin(float coin, long duration) {
        // 领完所有币后才发送加币消息
        if (webReady && allCoinReceived) {
            sendAddCoinMessage((int)coin, duration);
        }
    }

    public static void notifyChargingStopAddCoin(boolean isDailyLimit, boolean isNetLimit) {
        if (webReady) {
            sendChargingStopAddCoinMessage(isDailyLimit, isNetLimit);
        }
    }

    /**
     * The listener runs on every call, including when isGranted is false.
     */
    public static void notifyWebAfterByWeb(boolean isGranted) {
        webReady = isGranted;
        if (initListener != null) {
            initListener.init();
        }
    }

    /**
     * 发送电池相关信息
     * @param isConnectPower 是否接入电源
     * @param level 电池电量
     */
    public static void sendBattery(boolean isConnectPower, int level) {

        // Produces a payload such as {"isConnectPower":true,"level":80} under "AppCharging".
        // Because this method is public, calling it directly does not check webReady.
        JSONObject object = new JSONObject();
        try {
            object.put("isConnectPower", isConnectPower);
            object.put("level", level);
            SceneAdSdk.notifyWebPageMessage("AppCharging", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送累计金币
     * @param coin 领取金币数
     * @param duration 充电时间
     */
    private static void sendAddCoinMessage(int coin, long duration) {
        // Payload is {"coin":..., "time":...} under "AppChargingAddCoin"; if JSON building fails,
        // the stack trace is printed and nothing is sent.
        JSONObject object = new JSONObject();
        try {
            object.put("coin", coin);
            object.put("time", duration);
            SceneAdSdk.notifyWebPageMessage("AppChargingAddCoin", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 领完所有币
     * @param allCoin 金币总数
     */
    private static void sendGetAllCoinMessage(int allCoin) {
        JSONObject object = new JSONObject();
        try {
            object.put("allCoin", allCoin);
            SceneAdSdk.notifyWebPageMessage("AppChargingGetAllCoin", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 充电停止加币
     * @param isDailyLimit 日上限
     * @param isNetLimit 网络上限
     */
    private static void sendChargingStopAddCoinMessage(boolean isDailyLimit, boolean isNetLimit) {
        JSONObject object = new JSONObject();
        try {
            object.put("isDailyLimit", isDailyLimit);
            object.put("isNetLimit", isNetLimit);
            SceneAdSdk.notifyWebPageMessage("AppChargingStopAddCoin", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any previous listener; passing null removes it.
     */
    public static void setOnInitListener(OnInitListener initListener) {
        ChargingNotifier.initListener = initListener;
    }

    /**
     * Leaves allCoinReceived and the listener untouched.
     */
    public static void clearNotifyWeb(){
        webReady = false;
    }
}
