/*
 * Acts as the routed service through which the mall module reaches app-wide setup. initMall runs
 * application initialization. setBuildConfig wraps a channel number in a MallConfig and hands it
 * to the router singleton. handlerLaunch parses a JSON launch request and lets a factory-chosen
 * handle open the target page. init must run before handlerLaunch so that handlerLaunch has a
 * context to jump from.
 */
package com.quavafen.mall.provider;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.quavafen.mall.model.MallConfig;
import com.quavafen.stepaward.business.mall.MallService;
import com.obraren.vipgift.all.application.AppInitializer;
import com.obraren.vipgift.business.router.RouterManager;
import com.obraren.vipgift.main.scenead.LaunchHandle;
import com.obraren.vipgift.main.scenead.LaunchHandleFactory;
import com.obraren.vipgift.main.scenead.LaunchParamsBean;

@Route(path = "/fake_mall/provider/mallProviderService")
public class MallProviderService implements MallService {

    private Context context;

    @Override
    public void initMall(Application application) {
        AppInitializer.init(application);
    }



    @Override
    public boolean handlerLaunch(String json) {
        // A parse failure is only printed and leaves the bean null, so malformed JSON makes the
        // method return false instead of throwing.
        LaunchParamsBean launchParamsBean = null;
        try {
            launchParamsBean = JSON.parseObject(json, LaunchParamsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (launchParamsBean != null) {
            // 获取对应handle类,跳转指定页面
            LaunchHandle launchHandle = new LaunchHandleFactory().getLaunchHandle(launchParamsBean);
            if (launchHandle != null) {
                // Jumps from the context stored by init; if init was never called this context is
                // null.
                launchHandle.jumpPage(context, launchParamsBean);
                return true;
            }
        }

        return false;
    }

    @Override
    public void setBuildConfig(int defaultChannel) {
        MallConfig allBuildConfig = new MallConfig();
        allBuildConfig.setDefaultChannel(defaultChannel);
        RouterManager.getInstance().setAllBuildConfig(allBuildConfig);
    }



    @Override
    public void init(Context context) {
        this.context = context;
    }
}
