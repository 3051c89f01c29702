package com.obraren.sceneadsdk.zhike_ad.data;

import com.obraren.sceneadsdk.offerwallAd.provider.self.predownload.PreloadConfig;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ZhikeAdDataParser {
    /**
     * The download entries ("commonad_download" launches with a download URL) of the config, in
     * ascending "sort" order; the server does not sort them.
     */
    public static List<ZhikeAdData> parse(PreloadConfig config) {
        List<PreloadConfig.Item> items = new ArrayList<>(config.getList());
        Collections.sort(items, Comparator.comparingInt(PreloadConfig.Item::getSort));
        List<ZhikeAdData> result = new ArrayList<>();
        for (PreloadConfig.Item item : items) {
            try {
                JSONObject launch = new JSONObject(item.getLaunch());
                JSONObject param = launch.optJSONObject("param");
                if (!"commonad_download".equals(launch.optString("type")) || param == null
                        || param.optString("downloadUrl").isEmpty()) {
                    continue;
                }
                ZhikeAdData data = new ZhikeAdData();
                data.setDownloadUrl(param.optString("downloadUrl"));
                data.setAppName(param.optString("appName"));
                data.setPackageName(param.optString("packageName"));
                data.setSilentDownload(item.isSilentDownload());
                result.add(data);
            } catch (Exception ignored) {
            }
        }
        return result;
    }
}
