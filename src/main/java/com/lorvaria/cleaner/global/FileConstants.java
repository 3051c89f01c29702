/*
 * Holds the APK file extension and the separator placed between a file size and a file name.
 */
package com.lorvaria.cleaner.global;

public class FileConstants {
    /**
     * APK拓展名
     */
    public static final String APK_SUFFIX = ".apk";


    /**
     * 文件大小与文件名之间的空格
     */
    public static final String FILE_SIZE_SPACE = " ";
}
