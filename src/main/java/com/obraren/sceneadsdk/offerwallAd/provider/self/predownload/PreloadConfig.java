package com.obraren.sceneadsdk.offerwallAd.provider.self.predownload;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The pre-download list from the ad server's resource endpoint.
 */
public class PreloadConfig {
    private final List<Item> list = new ArrayList<>();

    public static PreloadConfig parseJson(JSONObject json) {
        PreloadConfig config = new PreloadConfig();
        JSONArray array = json != null ? json.optJSONArray("list") : null;
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            Item item = new Item();
            item.id = object.optLong("id");
            item.launch = object.optString("launch");
            item.packageName = object.optString("packageName");
            item.silentDownload = object.optBoolean("silentDownload");
            item.sort = object.optInt("sort");
            config.list.add(item);
        }
        return config;
    }

    public List<Item> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "PreloadConfig{list=" + list + "}";
    }

    /**
     * One entry: its launch request (a JSON string) and its place in the order.
     */
    public static class Item {
        private long id;
        private String launch;
        private String packageName;
        private boolean silentDownload;
        private int sort;

        public String getLaunch() {
            return launch;
        }

        public boolean isSilentDownload() {
            return silentDownload;
        }

        public int getSort() {
            return sort;
        }

        @Override
        public String toString() {
            return "Item{id=" + id + ", packageName=" + packageName + ", sort=" + sort + "}";
        }
    }
}
