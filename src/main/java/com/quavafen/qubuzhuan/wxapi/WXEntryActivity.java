/*
 * Handles WeChat OpenSDK callbacks for this package the same way. onCreate passes the launching
 * intent to an IWXAPI created with GlobalConsts.WX_APP_ID, which dispatches to onReq or onResp on
 * this activity. onReq only logs the request. onResp logs the response, and for type 19 it reopens
 * the app's own package and then finishes this activity.
 */
package com.quavafen.qubuzhuan.wxapi;

import android.os.Bundle;
import android.util.Log;

import com.quavafen.stepaward.base.utils.AppUtils2;
import com.quavafen.stepaward.business.consts.GlobalConsts;
import com.quavafen.stepaward.business.test.TestConfig;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    /**
     * Evaluated once per activity instance from TestConfig.isDebug, so it keeps that value even if
     * the debug setting is changed while this activity is open.
     */
    private boolean debug = TestConfig.isDebug();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (debug) Log.i("leek", "onCreate");
        IWXAPI api = WXAPIFactory.createWXAPI(this, GlobalConsts.WX_APP_ID, true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        if (debug) Log.i("leek", "onReq : "+req.getType());
    }

    @Override
    public void onResp(BaseResp resp) {
        if (debug) Log.i("leek", "onResp : "+resp.getType());
        // 19: 小程序要求跳转回app
        if (resp.getType() == 19) {
            if(debug) Log.i("leek", "小程序要求跳转回app");
            // Set before launchApp, so the static flag on LaunchActivity is already false by the
            // time the relaunch begins.
            LaunchActivity.isLaunchMainPage = false;
            AppUtils2.launchApp(getApplicationContext(), getPackageName());
            finish();
        }
    }
}
