package com.quavafen.stepaward.application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obraren.sceneadsdk.web.SceneWebActivity;
import com.quavafen.stepaward.module.dialog.sign.SignInDialogActivity;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.sign.SignActivity;
import com.quavafen.stepaward.module.withdraw.WithdrawSuccessActivity;

import java.util.Map;

/**
 * The step-reward pages' ARouter routes, handed in group by group as the mall's are (see MallRoutes), before
 * ARouter.init.
 */
public class StepRoutes {

    public static synchronized void register() {
        add("main", new IRouteGroup() {
            @Override
            public void loadInto(Map<String, RouteMeta> atlas) {
                activity(atlas, "/main/MainPage", MainActivity.class, "main");
                activity(atlas, "/main/SignPage", SignActivity.class, "main");
                activity(atlas, "/main/Dialog/SignInDialog", SignInDialogActivity.class, "main");
            }
        });
        add("withdraw", new IRouteGroup() {
            @Override
            public void loadInto(Map<String, RouteMeta> atlas) {
                activity(atlas, "/withdraw/success", WithdrawSuccessActivity.class, "withdraw");
            }
        });
        add("web", new IRouteGroup() {
            @Override
            public void loadInto(Map<String, RouteMeta> atlas) {
                activity(atlas, "/web/CommonWebViewPage", SceneWebActivity.class, "web");
            }
        });
    }

    private static void add(String group, IRouteGroup routeGroup) {
        try {
            LogisticsCenter.addRouteGroupDynamic(group, routeGroup);
        } catch (Exception e) {
            throw new IllegalStateException("cannot register route group " + group, e);
        }
    }

    private static void activity(Map<String, RouteMeta> atlas, String path, Class<?> destination, String group) {
        atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, destination, path, group, null, -1, Integer.MIN_VALUE));
    }
}
