/*
 * Holds a fastjson-mapped list of jump entries along with a dialog count and an update time, and
 * can warm image caches for those entries. preloadImg posts one task to the UI thread, and that
 * task walks every entry. A non-empty jsonImg goes to the Lottie preloader and wins over img.
 * Otherwise a non-empty img is fetched by Glide at immediate priority. Entries with neither are
 * skipped.
 */
package com.obraren.vipgift.business.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obraren.vipgift.base.thread.ThreadUtils;
import com.obraren.vipgift.business.utils.ContextHolder;
import com.obraren.vipgift.business.utils.ImageLoader;

import java.util.List;

public class JumpConfigs {
    @JSONField(name = "hasDialogCount")
    public int hasDialogCount;

    @JSONField(name = "updateTime")
    public String updateTime;

    @JSONField(name = "jumpConfigs")
    public List<JumpConfig> jumpConfigs;

    public static class JumpConfig{

        public int index;
        @JSONField(name = "sdkType")
        public String sdkType;

        @JSONField(name = "action")
        public String action;

        @JSONField(name = "img")
        public String img;

        @JSONField(name = "jsonImg")
        public String jsonImg;

        @JSONField(name = "hasLoad")
        public boolean hasLoad;

        @JSONField(name = "activityName")
        public String activityName;

        @JSONField(name = "urlType")
        public String urlType;

        @JSONField(name = "sdkUrl")
        public String sdkUrl;
    }

    /**
     * 预加载图片
     */
    public void preloadImg() {
        // A null or empty list means there is nothing to preload, so no UI-thread task is posted.
        if (jumpConfigs == null || jumpConfigs.isEmpty()) {
            return;
        }
        ThreadUtils.runInUIThread(() -> {
            for (JumpConfig config : jumpConfigs) {
                String img = config.img;
                if (!TextUtils.isEmpty(config.jsonImg)){
                    ImageLoader.preloadLottieJsonORZip(config.jsonImg);
                } else if (!TextUtils.isEmpty(img)) {
                    // DiskCacheStrategy.DATA keeps the downloaded source bytes on disk, so a later
                    // load of the same URL can decode them without fetching again.
                    Glide.with(ContextHolder.getApplicationContext()).load(img).apply(new RequestOptions().priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)).preload();
                }
            }
        });
    }
}
