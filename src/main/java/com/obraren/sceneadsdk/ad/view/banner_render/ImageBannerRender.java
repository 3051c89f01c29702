package com.obraren.sceneadsdk.ad.view.banner_render;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obraren.sceneadsdk.ad.data.result.AdResult;
import com.obraren.sceneadsdk.imageLoader.ImageLoaderConfig;
import com.obraren.sceneadsdk.log.AdLog;
import com.obraren.sceneadsdk.util.ViewUtils;
import com.obraren.sceneadsdk.view.RoundImageView;

import java.util.List;

/**
 * banner图文广告渲染
 */
public class ImageBannerRender extends BaseBannerRender {

    protected ViewGroup container;
    private boolean circular;
    private int cornerRadius;

    public ImageBannerRender(ViewGroup container){
        this(container, false);
    }

    public ImageBannerRender(ViewGroup container, boolean circular){
        this(container, circular, -1);
    }

    public ImageBannerRender(ViewGroup container, int cornerRadius){
        this(container, false, cornerRadius);
    }

    public ImageBannerRender(ViewGroup container, boolean circular, int cornerRadius){
        this.container = container;
        this.circular = circular;
        this.cornerRadius = cornerRadius;

    }

    /**
     * Unlike ContainerBannerRender, the container height is never adjusted and failed loads are
     * not retried.
     */
    @Override
    public void render(AdResult<?> adResult) {
        if (container != null) {
            View adView = adResult.getAdvancedView();
            //如果adView不为空，则代表需要开发者自己渲染广告
            if (adView != null) {
                AdLog.logw("dev", "advancedView != null");
                // Detached first because addView throws when the view already has a parent.
                ViewUtils.removeParent(adView);
                container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                //如果没有adView，则去找图片的url进行加载
                List<String> imgList = adResult.getImageUrlList();
                if (imgList != null && imgList.size() > 0) {
                    AdLog.logw("dev", "imageUrlList != null");
                    ImageView imageView = createImageView();
                    // Scale type is set here, not in createImageView.
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // Only the first URL is shown; ImageLoader binds it straight to the view.
                    ImageLoader.getInstance().displayImage(
                            imgList.get(0),
                            imageView,
                            ImageLoaderConfig.getDefaultOption());

                    container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        }
    }

    /** 创建ImageView */
    private ImageView createImageView() {
        ImageView imageView;
        // circular takes precedence. cornerRadius must be above 0, so the default -1 gives a plain
        // ImageView.
        if (circular) {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setAutoCircle(true);
            imageView = roundImageView;
        } else if (cornerRadius > 0) {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setCusCorner(cornerRadius);
            imageView = roundImageView;
        } else {
            imageView = new ImageView(container.getContext());
        }
        return imageView;
    }
}
