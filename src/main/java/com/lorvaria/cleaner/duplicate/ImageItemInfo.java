package com.lorvaria.cleaner.duplicate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One image file found by the duplicate scan.
 */
public class ImageItemInfo {
    private String imagePath;
    private long imageSize;
    private long imageTime;
    private int width;
    private int height;

    public ImageItemInfo(String imagePath, long imageSize, long imageTime, int width, int height) {
        this.imagePath = imagePath;
        this.imageSize = imageSize;
        this.imageTime = imageTime;
        this.width = width;
        this.height = height;
    }

    public String getImagePath() {
        return imagePath;
    }

    public long getImageSize() {
        return imageSize;
    }

    /**
     * The file's last-modified time, e.g. "2020-05-01 13:45".
     */
    public String getImageDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(imageTime));
    }

    /**
     * Width by height in pixels, e.g. "1920x1080".
     */
    public String getImageMeasure() {
        return width + "x" + height;
    }
}
