/*
 * Loads an image into an ImageView, either from a built ImageRequest or from a plain path string;
 * UniversalImageLoader implements it.
 */
package com.lorvaria.cleaner.imageloader;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void loadImage(ImageView iv, ImageRequest req, Context context);

    void loadImage(ImageView iv, String path, Context context);

}
