package com.obraren.vipgift.main.scenead;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.vipgift.business.consts.RouterPaths;
import com.obraren.vipgift.business.utils.NavigationUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The handle for a launch request's type: "mallMain" opens the mall's main screen on the tab in
 * param.tabValue, "mallRoute" opens the route in param.url; other types are not the mall's.
 */
public class LaunchHandleFactory {

    public static final String TYPE_MALL_MAIN = "mallMain";
    public static final String TYPE_MALL_ROUTE = "mallRoute";

    public LaunchHandle getLaunchHandle(LaunchParamsBean bean) {
        if (TYPE_MALL_MAIN.equals(bean.getType())) {
            return new LaunchHandle() {
                @Override
                public void jumpPage(Context context, LaunchParamsBean launchParamsBean) {
                    ARouter.getInstance().build(RouterPaths.MAIN_PAGE)
                            .withInt("tabValue", param(launchParamsBean).optInt("tabValue"))
                            .navigation(context);
                }
            };
        }
        if (TYPE_MALL_ROUTE.equals(bean.getType())) {
            return new LaunchHandle() {
                @Override
                public void jumpPage(Context context, LaunchParamsBean launchParamsBean) {
                    NavigationUtils.navigation(param(launchParamsBean).optString("url"), context);
                }
            };
        }
        return null;
    }

    private static JSONObject param(LaunchParamsBean bean) {
        if (TextUtils.isEmpty(bean.getParam())) {
            return new JSONObject();
        }
        try {
            return new JSONObject(bean.getParam());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
