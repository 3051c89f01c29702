/*
 * Reads one image file into the strings the photo pages show: its modification day, its hour and
 * minute, its absolute path, and a file-scheme URI for Universal Image Loader. The day string is
 * the key DisguiserManager groups by.
 */
package com.veltatro.disguiser.data;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 背锅锁相机拍摄的照片信息
 */
public class BadEggPhoto {

    /**
     * 照片创建的时间
     */
    private String createDate;
    /**
     * 拍摄的时间
     */
    private String createTime;
    /**
     * 照片在系统中的路径
     */
    private String photoPath;

    private String photoLoadedPath;

    /**
     * With a null file every field stays null. Both formats use the default time zone and locale,
     * so the day key follows local time.
     */
    public BadEggPhoto(File file) {
        if (file != null) {
            long createMills = file.lastModified();
            Date createDate = new Date(createMills);
            this.createDate = new SimpleDateFormat("yyyy-MM-dd").format(createDate);
            this.createTime = new SimpleDateFormat("HH:mm").format(createDate);
            this.photoPath = file.getAbsolutePath();
            this.photoLoadedPath = ImageDownloader.Scheme.FILE.wrap(photoPath);
        }
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getPhotoLoadedPath() {
        return photoLoadedPath;
    }
}
