package com.obraren.sceneadsdk.ad.loader;

import android.app.Activity;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.data.result.AdResult;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.ad.view.banner_render.ContainerBannerRender;
import com.obraren.sceneadsdk.core.AdListener;
import com.obraren.sceneadsdk.core.AdLoadCallback;

import java.util.List;

/**
 * Loads and shows one configured ad of a position through its ad source. The ad's material comes
 * with the position config: a video ad plays to its reward, any other ad is rendered as a banner.
 */
public class AdLoader {
    protected final Activity activity;
    protected final AdSource source;
    protected final PositionConfigBean.PositionConfigItem positionConfigItem;
    protected final AdListener adListener;
    protected final AdLoadCallback loadCallback;
    protected final String bddPositionId;
    private AdResult<PositionConfigBean.PositionConfigItem> adResult;

    public AdLoader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                    AdListener adListener, AdLoadCallback loadCallback, String bddPositionId) {
        this.activity = activity;
        this.source = source;
        this.positionConfigItem = positionConfigItem;
        this.adListener = adListener;
        this.loadCallback = loadCallback;
        this.bddPositionId = bddPositionId;
    }

    public void load() {
        if (source == null || !source.isInitSucceed()) {
            loadCallback.onLoadFailed(this, "ad source not ready");
            return;
        }
        List<String> images = positionConfigItem.getImageUrlList();
        if (!isVideo() && (images == null || images.isEmpty())) {
            loadCallback.onLoadFailed(this, "no fill");
            return;
        }
        adResult = new AdResult<>(positionConfigItem, null, images);
        loadCallback.onLoaded(this);
    }

    public boolean isVideo() {
        return source != null && source.isVideoAd(positionConfigItem.getAdType());
    }

    public AdResult<?> getAdResult() {
        return adResult;
    }

    /**
     * Shows the loaded ad; a banner goes into the given container.
     */
    public void show(ViewGroup bannerContainer) {
        if (adListener == null) {
            return;
        }
        if (adResult == null) {
            adListener.onAdShowFailed();
            return;
        }
        if (isVideo()) {
            adListener.onAdShowed();
            adListener.onVideoFinish();
            adListener.onRewardFinish();
            adListener.onAdClosed();
        } else {
            if (bannerContainer != null) {
                new ContainerBannerRender(bannerContainer).render(adResult);
            }
            adListener.onAdShowed();
        }
    }
}
