package com.quavafen.stepaward.business.router;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavafen.stepaward.module.main.MainActivity;

import java.util.Map;

/**
 * The step app's ARouter routes. ARouter finds generated route tables by scanning the installed APK; here they
 * are handed in group by group, before ARouter.init.
 */
public class StepRoutes {

    public static synchronized void register() {
        try {
            LogisticsCenter.addRouteGroupDynamic("main", new IRouteGroup() {
                @Override
                public void loadInto(Map<String, RouteMeta> atlas) {
                    atlas.put("/main/MainPage", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class,
                            "/main/MainPage", "main", null, -1, Integer.MIN_VALUE));
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException("cannot register route group main", e);
        }
    }
}
