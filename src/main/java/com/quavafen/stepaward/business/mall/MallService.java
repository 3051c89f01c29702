package com.quavafen.stepaward.business.mall;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The embedded mall as the step app sees it (ARouter provider /fake_mall/provider/mallProviderService):
 * its build config, its start, and the launch protocols it handles.
 */
public interface MallService extends IProvider, IMallService {

    void initMall(Application application);

    /**
     * @return true when the mall opened a page for the launch JSON
     */
    boolean handlerLaunch(String json);

    void setBuildConfig(int defaultChannel);
}
