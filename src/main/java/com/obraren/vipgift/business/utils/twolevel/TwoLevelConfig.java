package com.obraren.vipgift.business.utils.twolevel;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.obraren.vipgift.business.utils.ContextHolder;

/**
 * The home page's second floor and its picture.
 */
public class TwoLevelConfig {

    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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
