/*
 * Absolute paths under a "vipgift" folder at the root of external storage, computed once when the
 * interface is initialized from Environment.getExternalStorageDirectory(). Only strings are built;
 * nothing here creates files or directories. If the storage root were "/storage/emulated/0",
 * PATH_MAIN would be "/storage/emulated/0/vipgift". Two file names embed
 * BuildConfigConsts.PRODUCT_ID, so initializing this interface also initializes BuildConfigConsts
 * and its build-config lookups.
 */
package com.obraren.vipgift.business.consts;

import android.os.Environment;

import java.io.File;

public interface StoragePaths {
    // SD卡路径
    String SDCARD = Environment.getExternalStorageDirectory().getPath();
     // 主路径
    String PATH_MAIN = SDCARD + File.separator + "vipgift";
    // 缓存网络数据
    String PATH_DATA_CACHE = PATH_MAIN + File.separator + "data_cache";
    // 图片缓存
    String PATH_IMAGE_CACHE = PATH_MAIN + File.separator + "images_cache";
    // 扫描图片
    String PATH_IMAGE_SCAN = PATH_MAIN + File.separator + "images_scan";
    // 拍摄图片存储
    String PATH_CAMERA_IMAGE = PATH_MAIN + File.separator + "images_camera";
    // Log文件
    String PATH_LOG = PATH_MAIN + File.separator + "debug_log.txt";
    // 文件下载路径
    String PATH_FILE_DOWNLOAD = PATH_MAIN + File.separator + "downloads";
    // 域名测试路径
    String PATH_ADDRESS_TEST_FILE = PATH_MAIN + File.separator + BuildConfigConsts.PRODUCT_ID + "_http_address.txt";
    // 常用的测试文件
    String PATH_COMMON_USE_TEST_FILE = PATH_MAIN + File.separator + BuildConfigConsts.PRODUCT_ID + "_common_use.txt";
    // 开启红包文件
    String OPEN_REPACKET_FILE = PATH_MAIN + File.separator + "net.txt";
}
