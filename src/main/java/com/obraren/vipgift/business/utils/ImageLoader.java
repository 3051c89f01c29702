package com.obraren.vipgift.business.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Image loading through Glide.
 */
public class ImageLoader {

    /**
     * Loads a picture or a GIF; errorRes shows while loading and when it fails.
     */
    public static void loadImageOrGifWithError(Context context, ImageView imageView, String url, int errorRes) {
        Glide.with(context).load(url).placeholder(errorRes).error(errorRes).into(imageView);
    }

    /**
     * Fetches a Lottie animation (json or zip) into the disk cache, so it shows at once later.
     */
    public static void preloadLottieJsonORZip(String url) {
        Glide.with(ContextHolder.getApplicationContext()).downloadOnly().load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA).preload();
    }
}
