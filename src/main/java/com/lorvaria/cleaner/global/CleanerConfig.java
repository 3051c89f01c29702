/*
 * Holds app-wide path and address constants. The storage paths are built by string joining from
 * Environment directories when the interface is first initialized. Each later path extends the one
 * before it.
 */
package com.lorvaria.cleaner.global;

import android.os.Environment;

import java.io.File;

public interface CleanerConfig {
    String APPNAME = "Cleaner";

    // 根目录
    /** 文件路径 */
    String PATH_ROOT = Environment.getRootDirectory().getAbsolutePath();
    /**
     * Evaluated once at interface initialization. PATH_APP is then this external storage path, the
     * platform file separator and "Cleaner" (APPNAME).
     */
    String PATH_SDCARD = Environment.getExternalStorageDirectory().getPath();
    /** app根目录 */
    String PATH_APP = PATH_SDCARD + File.separator + APPNAME;
    /** 图片的缓存地址 */
    String PATH_IMAGE_CACHE = PATH_APP + File.separator + "image_cache";
    /** 地址转换的测试文件地址 */
    String PATH_ADDRESS_TEST_FILE = PATH_APP + File.separator + "test.txt";


    /** 网络地址 */
    String URL_PRIVATE_POLICY = "http://service.example/frontend_callshow_service/common?appid=1&funid=20&type=1&prdid=18000";
    /**
     * Address constants are plain strings, with no parsing or checking here.
     */
    String URL_USER_PROTOCOL = "http://service.example/frontend_callshow_service/common?appid=1&funid=20&prdid=18000";
    String PROTOCOL_URL = "http://privacy.example/privacy/cleaner_privacy.html";
}
