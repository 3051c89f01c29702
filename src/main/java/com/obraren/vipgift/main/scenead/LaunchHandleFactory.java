package com.obraren.vipgift.main.scenead;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.vipgift.business.utils.NavigationUtils;

/**
 * Picks the handle of a launch protocol's type; null for types the mall does not handle.
 */
public class LaunchHandleFactory {

    /** {"type":"mallJumpProtocol","param":{"url": a route, route URI or web address}} */
    public static final String TYPE_MALL_JUMP = "mallJumpProtocol";

    public LaunchHandle getLaunchHandle(LaunchParamsBean launchParamsBean) {
        if (TYPE_MALL_JUMP.equals(launchParamsBean.getType()) && launchParamsBean.getParam() != null
                && !TextUtils.isEmpty(launchParamsBean.getParam().getString("url"))) {
            return new LaunchHandle() {
                @Override
                public void jumpPage(Context context, LaunchParamsBean bean) {
                    NavigationUtils.navigation(bean.getParam().getString("url"), context);
                }
            };
        }
        return null;
    }
}
