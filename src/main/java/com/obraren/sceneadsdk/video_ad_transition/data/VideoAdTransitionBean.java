package com.obraren.sceneadsdk.video_ad_transition.data;

/**
 * A transition before a reward video: the video's ad position and the tip shown meanwhile.
 */
public class VideoAdTransitionBean {
    private String adId;
    private String tips;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
