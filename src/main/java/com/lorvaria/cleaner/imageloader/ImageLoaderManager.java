/*
 * Provides a process-wide singleton that picks a default ImageLoader from the saved loader-type
 * setting. It also hands out loaders by type name, each created on first request and then reused.
 */
package com.lorvaria.cleaner.imageloader;

import android.content.Context;

import com.lorvaria.cleaner.AppContextHolder;
import com.lorvaria.cleaner.utils.SettingsUtils;

public class ImageLoaderManager {

    /**
     * Type names compared against the stored setting and against getImageLoader arguments.
     */
    public interface LoaderType {
        String GLIDE = "glide";
        String FRESCO = "fresco";
        String PICASSO = "picasso";
        String UNIVERSAL = "universal";
    }
    /**
     * volatile makes sure a thread that sees a non-null instance also sees it fully constructed
     * under double-checked locking.
     */
    private static volatile ImageLoaderManager instance = null;
    private ImageLoader defaultLoader;
    private ImageLoader glideLoader;
    private ImageLoader universalLoader;

    private ImageLoaderManager() {

        // The setting defaults to "glide" when unset. "glide", "universal" and unknown values all
        // produce a UniversalImageLoader; "fresco" and "picasso" leave defaultLoader null.
        String loaderType = SettingsUtils.getImageLoaderType(AppContextHolder.getContext(), LoaderType.GLIDE);
        if (LoaderType.GLIDE.equals(loaderType)) {
            defaultLoader = new UniversalImageLoader();
        } else if (LoaderType.FRESCO.equals(loaderType)) {
            // no loader for this type, default loader stays null
        } else if (LoaderType.PICASSO.equals(loaderType)) {
            // no loader for this type, default loader stays null
        } else if (LoaderType.UNIVERSAL.equals(loaderType)) {
            defaultLoader = new UniversalImageLoader();
        } else {
            defaultLoader = new UniversalImageLoader();
        }
    }

    public static ImageLoaderManager getInstance() {

        // The second null check inside the lock stops two threads from each building an instance.
        if (instance == null) {
            synchronized (ImageLoaderManager.class) {
                if (instance == null) {
                    instance = new ImageLoaderManager();
                }
            }
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return defaultLoader;
    }

    /**
     * "glide" and "universal" each get their own lazily created loader, kept in separate fields.
     * Any other name returns defaultLoader, which can be null.
     */
    public ImageLoader getImageLoader(String loaderType) {
        if(LoaderType.GLIDE.equals(loaderType)) {
            if (glideLoader == null) {
                glideLoader = new UniversalImageLoader();
            }

            return glideLoader;
        } else if(LoaderType.UNIVERSAL.equals(loaderType)) {
            if (universalLoader == null) {
                universalLoader = new UniversalImageLoader();
            }

            return universalLoader;
        }
        return defaultLoader;
    }

    public void cleanCache(Context context) {
    }
}
