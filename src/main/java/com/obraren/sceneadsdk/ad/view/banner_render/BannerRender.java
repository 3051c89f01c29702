package com.obraren.sceneadsdk.ad.view.banner_render;

import com.obraren.sceneadsdk.ad.data.result.AdResult;

/**
 * banner广告渲染
 */
public interface BannerRender {

    /** 渲染广告数据 */
    void render(AdResult<?> adResult);

    /** 设置宽高比 */
    void setRatio(float ratio);
}
