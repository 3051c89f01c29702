package com.obraren.sceneadsdk.WinningDialog.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.WinningDialog.event.WinningDialogEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 第三方双倍控制器
 *
 */
public class WinningDialogController {

    private static volatile WinningDialogController instance = null;

    private Context appContext;

    //网络控制器，处理服务端交互
    private final WinningDialogNetController netController;

    private long lastRequestTime;
    private int retryCount;
    private static final int REQUEST_INTERVAL_MS = 10 * 60 * 1000;

    private int maxRetries;

    private WinningDialogController(Context context) {
        appContext = context.getApplicationContext();
        netController = new WinningDialogNetController(appContext);
    }

    /**
     * Double-checked locking over the volatile field. Only the application context is kept, so any
     * context may be passed.
     */
    public static WinningDialogController getIns(Context context) {
        if (instance == null) {
            synchronized (WinningDialogController.class) {
                if (instance == null) {
                    instance = new WinningDialogController(context);
                }
            }
        }
        return instance;
    }

    /**
     * Posts START at once, then SUCCESS or FAIL from the Volley callback. The response is dropped
     * and SUCCESS carries null data. If building the request throws, only START is ever posted.
     */
    public void thirdPartyDouble(String requestJson) {
        EventBus.getDefault().post(new WinningDialogEvent(WinningDialogEvent.START));
        netController.requestSignInDouble(requestJson, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                EventBus.getDefault().post(new WinningDialogEvent(WinningDialogEvent.SUCCESS, null));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                EventBus.getDefault().post(new WinningDialogEvent(WinningDialogEvent.FAIL));
            }
        });
    }

}
