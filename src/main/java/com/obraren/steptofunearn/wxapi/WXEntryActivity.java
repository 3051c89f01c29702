/*
 * Entry activity that the WeChat SDK opens to deliver callbacks. onCreate builds an IWXAPI for the
 * configured app id and passes the launching intent to it; the SDK then calls onReq or onResp on
 * this activity. Requests are only logged. A response from launching a WeChat mini program
 * relaunches this app's own package and closes the activity.
 */
package com.obraren.steptofunearn.wxapi;

import android.os.Bundle;
import android.util.Log;

import com.quavafen.stepaward.base.utils.AppUtils2;
import com.quavafen.stepaward.AppConfig;
import com.quavafen.stepaward.business.test.TestConfig;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    /**
     * Read once when the instance is constructed. Later changes to the test debug setting do not
     * affect logging in this activity.
     */
    private boolean debugEnabled = TestConfig.isDebug();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (debugEnabled) Log.i("leek", "onCreate");

        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, AppConfig.WECHAT_APP_ID // 填写微信的key
                , true);
        wxapi.handleIntent(this.getIntent(), this);
    }


    @Override
    public void onReq(BaseReq baseReq) {
        if (debugEnabled) Log.i("leek", "onReq : " + baseReq.getType());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (debugEnabled) {
            Log.i("leek", "onResp : " + baseResp.getType());
        }
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            if (debugEnabled) {
                Log.i("leek", "小程序要求跳转回app");
            }
            // Cleared before the relaunch so LaunchActivity finds the flag false when the app
            // comes back up.
            LaunchActivity.isLaunchMainPage = false;
            AppUtils2.launchApp(getApplicationContext(), getPackageName());
            finish();
        }
    }
}
