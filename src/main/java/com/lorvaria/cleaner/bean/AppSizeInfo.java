/*
 * Plain holder for a package name plus its code, data and cache sizes as public long fields.
 */
package com.lorvaria.cleaner.bean;

public class AppSizeInfo {

    /**
     * 应用包名
     */
    public String packageName;
    /**
     * app应用大小：apk文件字节大小
     */
    public long codeSize;
    /**
     * 数据空间大小：data/data 存储的信息
     */
    public long dataSize;
    /**
     * 手机缓存大小
     */
    public long cacheSize;
}
