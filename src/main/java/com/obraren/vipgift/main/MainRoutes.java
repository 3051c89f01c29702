package com.obraren.vipgift.main;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obraren.vipgift.business.consts.RouterPaths;
import com.obraren.vipgift.business.consts.ServicePaths;
import com.obraren.vipgift.main.tbvulnerability.TBVulnerabilityTicketMainActivity;
import com.obraren.vipgift.main.main.MainActivity;
import com.obraren.vipgift.main.mall.NewUserPointTaskDialogActivity;
import com.obraren.vipgift.main.mall.OpenRedpacketActivity;
import com.obraren.vipgift.main.mall.OrderRedpacketRebateActivity;
import com.obraren.vipgift.main.mall.OrderSuccessRebateActivity;
import com.obraren.vipgift.main.mall.provider.MallService;
import com.obraren.vipgift.main.mycarts.ShoppingCardRecommendActivity;
import com.obraren.vipgift.main.push.PushProviderService;
import com.obraren.vipgift.main.search.provider.SearchProviderService;

import java.util.HashMap;
import java.util.Map;

/**
 * The ARouter routes of the mall's screens and services, with the types of the @Autowired extras a
 * route URI may carry as query parameters. Registered by MallRoutes with the mall's other routes.
 */
public class MainRoutes {

    public static void register() {
        add("mall_main", atlas -> {
            Map<String, Integer> mainParams = new HashMap<>();
            mainParams.put("tabValue", TypeKind.INT.ordinal());
            mainParams.put("jumpPedometerTab", TypeKind.BOOLEAN.ordinal());
            mainParams.put("classifyIndex", TypeKind.INT.ordinal());
            mainParams.put("isScrollToFlowListByHomePage", TypeKind.BOOLEAN.ordinal());
            mainParams.put("waterfallFlowSlipState", TypeKind.INT.ordinal());
            mainParams.put("openSecondFloor", TypeKind.BOOLEAN.ordinal());
            route(atlas, RouteType.ACTIVITY, RouterPaths.MAIN_PAGE, MainActivity.class, "mall_main", mainParams);
            route(atlas, RouteType.ACTIVITY, RouterPaths.TB_VULNERABILITY_TICKET, TBVulnerabilityTicketMainActivity.class,
                    "mall_main", null);
        });
        add("mall", atlas -> {
            Map<String, Integer> taskParams = new HashMap<>();
            taskParams.put("settingStr", TypeKind.STRING.ordinal());
            taskParams.put("userSignInfo", TypeKind.STRING.ordinal());
            route(atlas, RouteType.ACTIVITY, "/mall/NewUserPointTaskDialogActivity", NewUserPointTaskDialogActivity.class,
                    "mall", taskParams);
            Map<String, Integer> redpacketParams = new HashMap<>();
            redpacketParams.put("redpacketList", TypeKind.STRING.ordinal());
            route(atlas, RouteType.ACTIVITY, "/mall/OpenRedpacketActivity", OpenRedpacketActivity.class, "mall",
                    redpacketParams);
            route(atlas, RouteType.ACTIVITY, "/mall/OrderSuccessRebateActivity", OrderSuccessRebateActivity.class,
                    "mall", null);
            route(atlas, RouteType.ACTIVITY, "/mall/OrderRedpacketRebateActivity", OrderRedpacketRebateActivity.class,
                    "mall", null);
            route(atlas, RouteType.PROVIDER, ServicePaths.MALL_SERVICE, MallService.class, "mall", null);
        });
        add("mycarts", atlas -> {
            Map<String, Integer> params = new HashMap<>();
            params.put("sourceId", TypeKind.STRING.ordinal());
            route(atlas, RouteType.ACTIVITY, "/mycarts/ShoppingCardRecommendActivity", ShoppingCardRecommendActivity.class,
                    "mycarts", params);
        });
        add("search", atlas -> route(atlas, RouteType.PROVIDER, ServicePaths.SEARCH_SERVICE, SearchProviderService.class,
                "search", null));
        add("mall_push", atlas -> route(atlas, RouteType.PROVIDER, ServicePaths.PUSH_SERVICE, PushProviderService.class,
                "mall_push", null));
    }

    private static void add(String group, IRouteGroup routeGroup) {
        try {
            LogisticsCenter.addRouteGroupDynamic(group, routeGroup);
        } catch (Exception e) {
            throw new IllegalStateException("cannot register route group " + group, e);
        }
    }

    private static void route(Map<String, RouteMeta> atlas, RouteType type, String path, Class<?> destination,
                              String group, Map<String, Integer> paramsType) {
        atlas.put(path, RouteMeta.build(type, destination, path, group, paramsType, -1, Integer.MIN_VALUE));
    }
}
