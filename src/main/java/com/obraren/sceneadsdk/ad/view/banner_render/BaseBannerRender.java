package com.obraren.sceneadsdk.ad.view.banner_render;

public abstract class BaseBannerRender  implements BannerRender {

    /** 宽高默认比例 */
    public static final float DEFAULT_RATIO = 16f/9;

    /**
     * Stays 0 until setRatio is called; RatioBannerRender ignores 0 or below.
     */
    float ratio;

    @Override
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
