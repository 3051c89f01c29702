package com.obraren.sceneadsdk.ad.view.banner_render;

import com.obraren.sceneadsdk.ad.data.result.AdResult;
import com.obraren.sceneadsdk.view.RatioLayout;

/**
 * 此类提供横幅广告按照指定比例渲染,使用{@link RatioLayout}指定比例.
 */
public class RatioBannerRender extends ContainerBannerRender {

    public RatioBannerRender(RatioLayout container) {
        super(container);
    }

    @Override
    public void render(AdResult<?> adResult) {
        // A ratio of 0 or below, including the unset default, keeps the layout's own ratio. It is
        // applied before super.render so the layout pass sees it.
        if (ratio > 0 && container instanceof RatioLayout) {
            ((RatioLayout) container).setRatio(ratio);
        }
        super.render(adResult);
    }
}
