/*
 * Maps short page keys to display names through a lazily built lookup table.
 */
package com.lorvaria.cleaner.global;

import java.util.HashMap;

public class PageNames {
    /** 垃圾清理页面 */
    public static String PAGE_CLEAN = "clean";

    /** 加速 */
    public static String PAGE_BOOST = "boost";
    /** 微信专清 */
    public static String PAGE_WX_CLEAN = "wx_clean";
    /** 应用管理 */
    public static String PAGE_APP = "app";
    /** 照片瘦身 */
    public static String PAGE_PHOTO = "phto";
    /** 通知管理 */
    public static String PAGE_NOTIFY = "notify";
    /** 应用锁 */
    public static String PAGE_SECRET = "secret";
    /** CPU温度 */
    public static String PAGE_COOL = "cool";
    /** 游戏加速器 */
    public static String PAGE_GAME= "game";

    /**
     * Stays null until the first getPageName call builds it.
     */
    private static HashMap<String, String> pageNames;

    /**
     * Keys are read from the PAGE_ fields at build time. Because those fields are not final, a
     * value changed before the first lookup becomes the key.
     */
    private static void initPageNames(){
        pageNames = new HashMap<>();
        pageNames.put(PAGE_CLEAN, "垃圾清理");
        pageNames.put(PAGE_BOOST, "手机加速");
        pageNames.put(PAGE_WX_CLEAN, "微信专清");
        pageNames.put(PAGE_APP, "应用管理");
        pageNames.put(PAGE_PHOTO, "相册瘦身");
        pageNames.put(PAGE_NOTIFY, "通知栏管理");
        pageNames.put(PAGE_SECRET, "应用锁");
        pageNames.put(PAGE_COOL, "CPU温度");
        pageNames.put(PAGE_GAME, "游戏加速器");
    }

    /**
     * 页面标识 转 页面名称
     */
    public static String getPageName(String page){
        // Builds the table on first use only; later calls reuse the same map.
        if (pageNames == null){
            initPageNames();
        }
        // Example: "boost" returns "手机加速". A key with no entry, including null, returns null.
        return pageNames.get(page);
    }
}
