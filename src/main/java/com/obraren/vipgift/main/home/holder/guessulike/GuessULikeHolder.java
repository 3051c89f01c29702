package com.obraren.vipgift.main.home.holder.guessulike;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.obraren.vipgift.business.utils.ContextHolder;
import com.obraren.vipgift.main.classify.bean.ClassifyInfosBean;
import com.obraren.vipgift.main.home.bean.ShowPositionModuleBean;
import com.obraren.vipgift.main.mall.MallApi;
import com.obraren.vipgift.main.mall.utils.PddInstallUtils;

import java.util.List;

/**
 * The "guess you like" module. Its products can be fetched ahead of display (without a view); the
 * last products fetched are kept for the module to show.
 */
public class GuessULikeHolder {

    private static final int PAGE_SIZE = 20;
    private static volatile List<ClassifyInfosBean> sProducts;

    private final View itemView;

    public GuessULikeHolder(View itemView) {
        this.itemView = itemView;
    }

    public static List<ClassifyInfosBean> getProducts() {
        return sProducts;
    }

    public void getGuessULikeData(ShowPositionModuleBean module) {
        new MallApi(ContextHolder.getApplicationContext()).getHomePagePersonalizedRecommendationDataList(
                ContextHolder.isTaobaoInstall(), PddInstallUtils.isPddInstall(ContextHolder.getApplicationContext()),
                1, PAGE_SIZE, module.getModuleId(), String.valueOf(module.getTabId()),
                response -> sProducts = JSON.parseArray(response.optString("productList"), ClassifyInfosBean.class),
                null);
    }
}
