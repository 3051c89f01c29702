package com.obraren.sceneadsdk.ad.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad server's configuration of one ad position: the ads it may show, best first.
 */
public class PositionConfigBean {
    private List<PositionConfigItem> adConfig = new ArrayList<>();

    public static PositionConfigBean parseJson(JSONObject json) {
        PositionConfigBean bean = new PositionConfigBean();
        JSONArray array = json.optJSONArray("adConfig");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                bean.adConfig.add(PositionConfigItem.parseJson(item));
            }
        }
        return bean;
    }

    public List<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    /**
     * One ad of a position: its network, style type, the network's id of the ad and image material.
     */
    public static class PositionConfigItem {
        private int adType;
        private String sourceType;
        private String adId;
        private List<String> imageUrlList = new ArrayList<>();

        public static PositionConfigItem parseJson(JSONObject json) {
            PositionConfigItem item = new PositionConfigItem();
            item.adType = json.optInt("adType", -1);
            item.sourceType = json.optString("sourceType");
            item.adId = json.optString("adId");
            JSONArray images = json.optJSONArray("imageUrlList");
            for (int i = 0; images != null && i < images.length(); i++) {
                item.imageUrlList.add(images.optString(i));
            }
            return item;
        }

        public int getAdType() {
            return adType;
        }

        public String getSourceType() {
            return sourceType;
        }

        public String getAdId() {
            return adId;
        }

        public List<String> getImageUrlList() {
            return imageUrlList;
        }
    }
}
