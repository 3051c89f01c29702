package com.obraren.vipgift.business.search;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The search module's service, reached through ARouter at /search/provider/SearchService.
 */
public interface SearchService extends IProvider {

    void checkSearchRecommend(Activity activity, boolean showDialog);

    void checkClipboardText(Activity activity);

    void setCheckSearchRecommend(boolean check);
}
