package com.obraren.sceneadsdk.ad.view.banner_render;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obraren.sceneadsdk.ad.data.result.AdResult;
import com.obraren.sceneadsdk.imageLoader.ImageLoaderConfig;
import com.obraren.sceneadsdk.log.AdLog;
import com.obraren.sceneadsdk.util.ViewUtils;
import com.obraren.sceneadsdk.view.RoundImageView;

import java.util.List;

/**
 * banner广告渲染
 */
public class ContainerBannerRender extends BaseBannerRender {

    protected ViewGroup container;
    private boolean circular;
    private int cornerRadius;
    private ImageLoadingListener imageLoadListener;
    /**
     * Counts failed loads. With MAX_RETRY_TIMES = 1, an image gets one first attempt and one
     * retry. It is reset in the constructor and whenever a new image render starts.
     */
    private int retryCount;
    private String imageUrl;
    public static final int MAX_RETRY_TIMES = 1;

    /** 支持横幅、正方形半圆、自定义圆角*/
    public ContainerBannerRender(ViewGroup container){
        this(container, false);
    }

    /** 正方形半圆 */
    public ContainerBannerRender(ViewGroup container, boolean circular){
        this(container, circular, -1);
    }

    /** 自定义圆角 */
    public ContainerBannerRender(ViewGroup container, int cornerRadius){
        this(container, false, cornerRadius);
    }

    /**
     * 广告渲染
     * @param container banner父容器
     * @param circular 正方形半圆
     * @param cornerRadius 自定义圆角
     */
    public ContainerBannerRender(ViewGroup container, boolean circular, int cornerRadius){
        this.container = container;
        this.circular = circular;
        this.cornerRadius = cornerRadius;
        retryCount = 0;
    }

    @Override
    public void render(AdResult<?> adResult) {
        // A null container makes render a no-op.
        if (container != null){
            // Sets a default height on the next layout pass, before the ad content fixes its own
            // height.
            adjustContainerHeight();
            View adView = adResult.getAdvancedView();
            //如果adView不为空，则代表需要开发者自己渲染广告
            if (adView != null){
                // Detached first because addView throws when the view already has a parent.
                ViewUtils.removeParent(adView);
                container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                //调整视频高度
                adjustVideoHeight(adView);
            } else {
                //如果没有adView，则去找图片的url进行加载
                List<String> imgList = adResult.getImageUrlList();
                if (imgList != null && imgList.size() > 0){
                    AdLog.logi(null, "render banner ad by img url");
                    final ImageView imageView = createImageView();
                    // Only the first URL is used. It is kept in a field so retries reload the same
                    // image.
                    imageUrl = imgList.get(0);
                    retryCount = 0;
                    // Kept in a field so retryLoad reuses these callbacks.
                    imageLoadListener = new SimpleImageLoadingListener() {


                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            showBitmap(loadedImage, imageView);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            retryLoad();
                        }

                    };
                    // Loading starts before the view is attached. The callback reaches imageView
                    // through the closure, not through the listener's view argument.
                    loadImage2();
                    container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        }
    }

    /**
     * 创建ImageView
     * @return 广告Imageview
     */
    protected ImageView createImageView() {
        ImageView imageView;
        // circular wins over cornerRadius. A radius of 0 or below, like the default -1, gives a
        // plain ImageView.
        if (circular){
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setAutoCircle(true);
            imageView = roundImageView;
        } else if (cornerRadius > 0){
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setCusCorner(cornerRadius);
            imageView = roundImageView;
        } else {
            imageView = new ImageView(container.getContext());
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    /**
     * 视频广告高度适配
     */
    private void adjustVideoHeight(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback, so the adjustment runs once per render.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                AdLog.logi(null, "render banner ad by video : width " + view.getWidth() + ", height : " + view.getHeight());
                // Only landscape views resize the container, to container width / view aspect. For
                // example, a 640x360 view in a 1080-wide container gives 607. Portrait and square
                // views keep the default height.
                if (view.getHeight() < view.getWidth()){
                    float realRatio = (float) view.getWidth() / view.getHeight();
                    container.getLayoutParams().height = (int)((float) container.getWidth() / realRatio);
                    container.requestLayout();
                    AdLog.logi(null, "render final video height : " + container.getLayoutParams().height);
                }
            }
        });
    }

    private void adjustContainerHeight() {
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Width over 16:9; a width of 1080 gives 1080 / 1.778 = 607.
                int preHeight = (int) ((float) container.getWidth() / DEFAULT_RATIO);
                AdLog.logi(null, "preInit render container height : " + preHeight + ", width : " + container.getWidth());
                container.getLayoutParams().height = preHeight;
            }
        });
    }

    /**
     * The bitmap is shown at once, and the height is fixed on the next layout pass from the
     * bitmap's aspect. For example, a 600x300 image in a 1080-wide container gives 540.
     */
    private void showBitmap(final Bitmap bitmap, ImageView imageView){
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int imgWidth = bitmap.getWidth();
                int imgHeight = bitmap.getHeight();
                int viewWidth = container.getWidth();
                int viewHeight = (int) ((float)viewWidth / ((float) imgWidth/imgHeight));
                AdLog.logi(null, "img width : " + imgWidth + ", img height : " + imgHeight
                        + ", view width : " + viewWidth + ", view height : " + viewHeight);
                int preHeight = container.getHeight();
                container.getLayoutParams().height = viewHeight;
                // requestLayout is issued only when the height actually changes.
                if (preHeight != viewHeight) {
                    AdLog.logw(null, "update render banner height from : " + preHeight + " to " + viewHeight);
                    container.requestLayout();
                }
            }
        });
        imageView.setImageBitmap(bitmap);
    }

    private void retryLoad(){
        retryCount++;
        AdLog.logw(null, "render ad banner fail and retry ，current retry time : " + retryCount);
        // The second failure stops here, with no further attempt.
        if (retryCount > MAX_RETRY_TIMES){
            AdLog.loge(null, "render ad banner fail and retry fail : retry max times");
            return;
        }
        AdLog.logw(null, "render ad banner faile and start retry");
        loadImage2();
    }

    private void loadImage2(){
        // A null or empty URL skips the load, so no callback fires and no retry follows.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().loadImage(imageUrl, ImageLoaderConfig.getDefaultOption(), imageLoadListener);
        }
    }
}
