package com.obraren.vipgift.main.search.provider;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.obraren.vipgift.base.thread.ThreadUtils;
import com.obraren.vipgift.business.consts.ServicePaths;
import com.obraren.vipgift.business.search.SearchService;
import com.obraren.vipgift.business.test.DebugConfig;
import com.obraren.vipgift.main.main.WaitDialogManager;
import com.obraren.vipgift.main.search.data.SearchRecommendBean;
import com.obraren.vipgift.main.search.model.SearchModel;

/**
 * Recommends a product for text the user copied: the clipboard text is kept when checked, and once
 * recommending is switched on the product found for it joins the dialog queue. Each text is
 * searched once.
 */
@Route(path = ServicePaths.SEARCH_SERVICE)
public class SearchProviderService implements SearchService {

    private SearchModel searchModel;
    private boolean checkSearchRecommend;
    private String clipboardText;
    private String lastSearchedText;

    @Override
    public void init(Context context) {
        searchModel = new SearchModel(context.getApplicationContext());
    }

    @Override
    public void checkClipboardText(Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
            clipboardText = clip.getItemAt(0).getText().toString().trim();
        }
    }

    @Override
    public void setCheckSearchRecommend(boolean check) {
        checkSearchRecommend = check;
    }

    @Override
    public void checkSearchRecommend(final Activity activity, boolean showDialog) {
        if (!checkSearchRecommend || !showDialog || TextUtils.isEmpty(clipboardText)
                || clipboardText.equals(lastSearchedText)) {
            return;
        }
        final String text = clipboardText;
        lastSearchedText = text;
        try {
            searchModel.getSearchRecommend(text, response -> {
                final SearchRecommendBean bean = JSON.parseObject(response.toString(), SearchRecommendBean.class);
                if (bean == null || bean.getProductInfo() == null) {
                    return;
                }
                bean.setSearchContent(text);
                ThreadUtils.runInUIThread(() ->
                        WaitDialogManager.getInstance().showSearchRecommendDialog(activity, bean));
            }, null, DebugConfig.isDebug());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
