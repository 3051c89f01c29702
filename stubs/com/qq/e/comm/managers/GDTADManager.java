package com.qq.e.comm.managers;

/**
 * Stand-in for the entry of the GDT (Tencent Youlianghui) ad SDK, which no registry serves. Once
 * initialised, it serves one plain ad for any position id that is not empty: a banner
 * ({@link com.qq.e.ads.banner2.UnifiedBannerView}) or a reward video
 * ({@link com.qq.e.ads.rewardvideo.RewardVideoAD}).
 */
public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    private boolean initialised;
    private String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(android.content.Context context, String appId) {
        this.appId = appId;
        initialised = true;
        return true;
    }

    /** Why no ad can be served for the position id, or null. */
    public String checkLoad(String posId) {
        if (!initialised) {
            return "sdk not initialised";
        }
        return posId == null || posId.isEmpty() ? "no position id" : null;
    }
}
