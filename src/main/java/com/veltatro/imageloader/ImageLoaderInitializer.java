package com.veltatro.imageloader;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.veltatro.test.DebugConfig;

/**
 * Sets up the image loader once per process with the locker's icon decoder, which turns
 * AppIconUrls addresses into app icons, and its file-name generator.
 */
public class ImageLoaderInitializer {

    public static void init(Context context) {
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        Context appContext = context.getApplicationContext();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(appContext)
                .imageDecoder(new IconBitmapDecoder(DebugConfig.isDebug(), appContext))
                .diskCacheFileNameGenerator(new ExtensionFileNameGenerator())
                .build());
    }
}
