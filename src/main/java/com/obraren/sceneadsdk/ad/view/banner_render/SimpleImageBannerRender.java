package com.obraren.sceneadsdk.ad.view.banner_render;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obraren.sceneadsdk.ad.data.result.AdResult;
import com.obraren.sceneadsdk.imageLoader.ImageLoaderConfig;

import java.util.List;

/**
 * 单纯的渲染图片，不包含任何自适应逻辑
 */
public class SimpleImageBannerRender extends BaseBannerRender {

    private ImageView imageView;

    public SimpleImageBannerRender(ImageView imageView){
        this.imageView = imageView;
    }

    /**
     * setRatio has no effect here.
     */
    @Override
    public void render(AdResult<?> adResult) {
        // A null view or an empty URL list makes this a no-op. Only the first URL is shown, and
        // the view size is left untouched.
        if(imageView != null){
            List<String> imgList = adResult.getImageUrlList();
            if(imgList != null && !imgList.isEmpty()){
                ImageLoader.getInstance().displayImage(
                        imgList.get(0),
                        imageView,
                        ImageLoaderConfig.getDefaultOption());
            }
        }
    }


}
