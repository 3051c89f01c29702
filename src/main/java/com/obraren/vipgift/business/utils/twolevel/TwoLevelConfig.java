package com.obraren.vipgift.business.utils.twolevel;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.obraren.vipgift.business.utils.ContextHolder;

/**
 * The home page's second floor: its picture and the route it opens.
 */
public class TwoLevelConfig {

    private String img;
    private String routeUrl;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }

    /**
     * Loads the picture into the image cache ahead of its first show.
     */
    public void preloadImg() {
        Context context = ContextHolder.getApplicationContext();
        if (context != null && !TextUtils.isEmpty(img)) {
            Glide.with(context).load(img).preload();
        }
    }
}
