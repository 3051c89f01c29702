/*
 * Describes one image load as a mutable options object filled in by Builder. UniversalImageLoader
 * reads the path, placeholders, error images, cache flags and size from it.
 */
package com.lorvaria.cleaner.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

public class ImageRequest {

    /**
     * All fields are public and mutable. Several sources can be set at once, and nothing here
     * chooses between them; UniversalImageLoader reads only path.
     */
    public static class RequestOptions2 {
        public Integer resId; // res id
        public Drawable drawable;
        public Bitmap bitmap;
        public byte[] resBytes; // byte resource
        public String path;
        public Uri uri;
        public File file;
        public ImageSize imageSize;
        public boolean memoryCache;
        public boolean diskCache;
        public boolean isGif;
        public Integer placeHolderResId;
        public Drawable placeHolderDrawable;
        public Integer errResId;
        public Drawable errDrawable;
    }
    /**
     * Fields are package-private, so only this package sets or reads the size.
     */
    public static class ImageSize {
        int width;
        int height;
    }

    private RequestOptions2 options;

    /**
     * Protected, so requests are normally made through Builder.
     */
    protected ImageRequest(RequestOptions2 options) {
        this.options = options;
    }

    public RequestOptions2 getOptions() {
        return options;
    }

    public static class Builder {
        private RequestOptions2 options;

        /**
         * Memory and disk caching both start as true and stay on unless turned off.
         */
        public Builder() {
            options = new RequestOptions2();
            options.memoryCache = true;
            options.diskCache = true;
        }

        /**
         * Each source overload sets only its own field and leaves the other sources as they were.
         */
        public Builder source(Integer resId) {
            this.options.resId = resId;
            return this;
        }

        public Builder source(Drawable drawable) {
            this.options.drawable = drawable;
            return this;
        }

        public Builder source(Bitmap bitmap) {
            this.options.bitmap = bitmap;
            return this;
        }

        public Builder source(byte[] bytes) {
            this.options.resBytes = bytes;
            return this;
        }

        public Builder source(String path) {
            this.options.path = path;
            return this;
        }

        public Builder source(Uri uri) {
            this.options.uri = uri;
            return this;
        }

        public Builder source(File file) {
            this.options.file = file;
            return this;
        }

        /**
         * Replaces any earlier size with a new ImageSize object.
         */
        public Builder size(int width, int height) {
            ImageSize is = new ImageSize();
            is.width = width;
            is.height = height;
            this.options.imageSize = is;
            return this;
        }

        public Builder memoryCache(boolean value) {
            this.options.memoryCache = value;
            return this;
        }

        public Builder diskCache(boolean value) {
            this.options.diskCache = value;
            return this;
        }

        /**
         * When both a resource id and a drawable are set, UniversalImageLoader uses the resource
         * id.
         */
        public Builder placeHolder(Integer res) {
            this.options.placeHolderResId = res;
            return this;
        }

        public Builder placeHolder(Drawable drawable) {
            this.options.placeHolderDrawable = drawable;
            return this;
        }

        public Builder errorHolder(Integer res) {
            this.options.errResId = res;
            return this;
        }

        public Builder errorHolder(Drawable drawable) {
            this.options.errDrawable = drawable;
            return this;
        }

        /**
         * The request shares the builder's options object, so builder calls made after build also
         * change the built request.
         */
        public ImageRequest build() {
            return new ImageRequest(options);
        }
    }
}
