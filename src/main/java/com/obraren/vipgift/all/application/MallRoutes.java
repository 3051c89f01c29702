package com.obraren.vipgift.all.application;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.quavafen.mall.provider.MallProviderService;
import com.quavafen.mall.web.mall.CommonDialogWebViewActivity;
import com.quavafen.mall.web.mall.CommonExternalWebViewActivity;
import com.obraren.vipgift.account.InputInviteCodeActivity;
import com.obraren.vipgift.account.provider.AccountServiceImp;
import com.obraren.vipgift.all.provider.AllProviderService;
import com.obraren.vipgift.business.consts.RouterPaths;
import com.obraren.vipgift.business.consts.ServicePaths;
import com.obraren.vipgift.main.setting.SettingActivity;
import com.obraren.vipgift.main.MainRoutes;

import java.util.Map;

/**
 * The mall's ARouter routes. ARouter finds generated route tables by scanning the installed APK;
 * here they are handed in group by group through LogisticsCenter.addRouteGroupDynamic, the call
 * behind ARouter.addRouteGroup that also works before ARouter.init. Register before ARouter.init,
 * so that init finds ARouter's own services (interceptors, autowired).
 */
public class MallRoutes {

    public static synchronized void register() {
        add("arouter", new ARouter$$Group$$arouter());
        add("mall_account", new IRouteGroup() {
            @Override
            public void loadInto(Map<String, RouteMeta> atlas) {
                activity(atlas, RouterPaths.NEW_USER_INVITECODE, InputInviteCodeActivity.class, "mall_account");
                provider(atlas, ServicePaths.ACCOUNT_SERVICE, AccountServiceImp.class, "mall_account");
            }
        });
        add("mall_web", new IRouteGroup() {
            @Override
            public void loadInto(Map<String, RouteMeta> atlas) {
                activity(atlas, RouterPaths.COMMON_DIALOG_WEB, CommonDialogWebViewActivity.class, "mall_web");
                activity(atlas, RouterPaths.COMMON_EXTERNAL_WEB, CommonExternalWebViewActivity.class, "mall_web");
            }
        });
        add("mall_main", new IRouteGroup() {
            @Override
            public void loadInto(Map<String, RouteMeta> atlas) {
                activity(atlas, RouterPaths.SETTING_PAGE, SettingActivity.class, "mall_main");
            }
        });
        add("fake_mall", new IRouteGroup() {
            @Override
            public void loadInto(Map<String, RouteMeta> atlas) {
                provider(atlas, "/fake_mall/provider/mallProviderService", MallProviderService.class, "fake_mall");
            }
        });
        add("all", new IRouteGroup() {
            @Override
            public void loadInto(Map<String, RouteMeta> atlas) {
                provider(atlas, ServicePaths.All_SERVICE, AllProviderService.class, "all");
            }
        });
        MainRoutes.register();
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

    private static void provider(Map<String, RouteMeta> atlas, String path, Class<?> destination, String group) {
        atlas.put(path, RouteMeta.build(RouteType.PROVIDER, destination, path, group, null, -1, Integer.MIN_VALUE));
    }
}
