/*
 * Carries out ImageLoader requests with the Universal Image Loader singleton. The ImageRequest
 * path reads only the path source and maps placeholder, error, cache and size options onto display
 * options and the view's layout. The string path form adds the file scheme to local storage paths.
 */
package com.lorvaria.cleaner.imageloader;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * Universal Image Loader,
 */
public class UniversalImageLoader implements ImageLoader {

    @Override
    public void loadImage(ImageView iv, ImageRequest req, Context context) {
        // Any null input, a missing options object or a null path ends the call with no effect on
        // the view.
        if(iv == null) {
            return;
        }
        if(req == null) {
            return;
        }

        if(context == null) {
            return;
        }

        ImageRequest.RequestOptions2 option = req.getOptions();
        if(option == null) {
            return;
        }

        // Only the path source is loaded; resId, drawable, bitmap, bytes, uri and file are ignored
        // here.
        if(option.path == null) {
            return;
        }

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // The placeholder is used as the image for an empty URI, with the resource id taking
        // priority over the drawable.
        if(option.placeHolderResId != null) {
            builder.showImageForEmptyUri(option.placeHolderResId);
        } else if(option.placeHolderDrawable != null){
            builder.showImageForEmptyUri(option.placeHolderDrawable);
        }

        if(option.errResId != null) {
            builder.showImageOnFail(option.errResId);
        } else if(option.errDrawable != null) {
            builder.showImageOnFail(option.errDrawable);
        }

        // Caching is only changed when turned off; when the flag is true, the display builder
        // keeps its own default.
        if(!option.memoryCache) {
            builder.cacheInMemory(false);
        }

        if(!option.diskCache) {
            builder.cacheOnDisk(false);
        }

        // The size is applied by resizing the view's layout params, not by decoding at that size.
        if(option.imageSize != null) {
            ViewGroup.LayoutParams params = iv.getLayoutParams();
            params.width = option.imageSize.width;
            params.height = option.imageSize.height;
            iv.requestLayout();
        }
        DisplayImageOptions options = builder.build();

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(option.path, iv, options);

    }

    @Override
    public void loadImage(ImageView iv, String path, Context context) {
        if(path.startsWith("/storage/emulated/")) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(path), iv);
        }else {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path, iv);
        }
    }


}
