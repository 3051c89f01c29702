/*
 * Decides whether a JSON launch request is handled here, dispatching on its "type" field.
 * Recognised types route in-app protocol jumps, open the sign-in dialogs through ARouter, or
 * record the sign-tab web mount. Any other type goes to the mall service. A true result means the
 * request was consumed; false means it was not handled by this strategy.
 */
package com.quavafen.stepaward.business.scene.launch;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.business.mall.IMallService;
import com.quavafen.stepaward.business.router.Router;
import com.quavafen.stepaward.business.router.ProviderManager;
import com.quavafen.stepaward.business.utils.AdUtils;
import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务端定义协议跳转
 */
@SceneSdkDoLaunch2
public class ProtocolLaunchStrategy extends com.obraren.sceneadsdk.launch.strategy.LaunchStrategy {

    @Override
    public boolean doLaunchSelf(Context context, String json) {

        // Stays null when the string is not valid JSON, which makes the method return false.
        JSONObject content = null;
        try {
            final JSONObject object = new JSONObject(json);
            content = object;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (content == null) {
            return false;
        }

        final String type = content.optString("type");
        if (TextUtils.isEmpty(type)) {
            // type字段不存在或者为空，则返回false
            return false;
        }

        // Returns true even when "param" is missing, so the request counts as handled with no
        // navigation.
        if (type.equals("ownerJumpProtocol")) {
            // 处理公司内协议跳转
            final JSONObject param = content.optJSONObject("param");
            if (param != null) {
                Router.launch(context, param);
            }
            return true;
        } else if (type.equals("signInDialog")) {
            // 处理积分小窗口打开签到弹窗
            final int version = content.optInt("version", 1);
            if (version == 2) {
                // 此为2.0版本
                final JSONObject jsonObject = content.optJSONObject("param");
                // A missing "param" object yields an empty config string rather than skipping the
                // dialog.
                ARouter.getInstance().build("/main/Dialog/SignAwardDialog")
                        .withString("config", jsonObject != null ? jsonObject.optString("config") : "")
                        .navigation();
                return true;
            } else {
                // 此为1.0版本
                return false;
            }
        } else if(type.equals("NewSignInDialog")) {
            final JSONObject jsonObject = content.optJSONObject("param");
            // "h5" is used when "param" is absent or has no "enter" key.
            String enter = "h5";
            if(jsonObject!=null && jsonObject.has("enter")) {
                enter = jsonObject.optString("enter");
            }
            final String finalEnter = enter;
            ARouter.getInstance().build("/main/Dialog/SignInDialog").withString("enter",finalEnter).navigation();
            return true;
        } else if (type.equals("componentDidMount")) {
            // Returns true even when the flag is off; in that case no mount is reported.
            if (AdUtils.IS_SIGN_TAB) {
                // 说明是签到页组件加载完毕
                NativeDialogNotifier.notifyWebAfterWebDidMount(true);
            }
            return true;
        } else {
            // 如果都不匹配，交由商城服务处理
            IMallService mallService = ProviderManager.getInstance().getMallService();
            // A null service, or a service that reports the request as not handled, leads to
            // false.
            if (mallService != null && mallService.handlerLaunch(json)) {
                return true;
            }
            return false;
        }
    }
}
