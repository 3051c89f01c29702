package com.obraren.sceneadsdk.ad.loader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.data.result.AdResult;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.ad.view.banner_render.ContainerBannerRender;
import com.obraren.sceneadsdk.core.AdListener;
import com.obraren.sceneadsdk.core.AdLoadCallback;

import java.util.List;

/**
 * Loads and shows one configured ad of a position through its ad source. A network whose SDK
 * serves ads loads it and plays its videos, reporting their events; the ad layer only renders
 * banners from the material that comes with the position config.
 */
public class AdLoader {
    protected final Activity activity;
    protected final AdSource source;
    protected final PositionConfigBean.PositionConfigItem positionConfigItem;
    protected final AdListener adListener;
    protected final AdLoadCallback loadCallback;
    protected final String bddPositionId;
    private AdResult<PositionConfigBean.PositionConfigItem> adResult;
    private VideoAd videoAd;

    /**
     * A video a network's SDK has loaded: it plays over the activity and reports its events, from
     * showed to the end of play, the reward and closing, to the listener.
     */
    public interface VideoAd {
        void play(Activity activity, AdListener listener);
    }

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
        if (source.loadAd(activity, positionConfigItem, this)) {
            return;
        }
        List<String> images = positionConfigItem.getImageUrlList();
        if (isVideo() || images == null || images.isEmpty()) {
            loadCallback.onLoadFailed(this, "no fill");
            return;
        }
        adResult = new AdResult<>(positionConfigItem, null, images);
        loadCallback.onLoaded(this);
    }

    /**
     * The network's SDK filled with a banner view, rendered like the ad layer's own.
     */
    public void onNetworkAdLoaded(View adView) {
        adResult = new AdResult<>(positionConfigItem, adView, null);
        loadCallback.onLoaded(this);
    }

    /**
     * The network's SDK filled with a video.
     */
    public void onNetworkAdLoaded(VideoAd ad) {
        videoAd = ad;
        loadCallback.onLoaded(this);
    }

    public void onLoadFailed(String msg) {
        loadCallback.onLoadFailed(this, msg);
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
        if (videoAd != null) {
            videoAd.play(activity, adListener);
        } else if (adResult == null) {
            adListener.onAdShowFailed();
        } else {
            if (bannerContainer != null) {
                new ContainerBannerRender(bannerContainer).render(adResult);
            }
            adListener.onAdShowed();
        }
    }
}
