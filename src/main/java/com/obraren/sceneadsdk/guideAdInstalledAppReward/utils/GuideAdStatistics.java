package com.obraren.sceneadsdk.guideAdInstalledAppReward.utils;

import com.obraren.sceneadsdk.core.AppContextHolder;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.HashMap;

public class GuideAdStatistics {
    public static void doGuideOpenTaskStatistics(String appName, String action) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("app_name", appName);
        params.put("open_entrance", action);
        StatisticsManager.getIns(AppContextHolder.getApplication()).doStatistics("guide_open_task", params);
    }
}
