package com.obraren.sceneadsdk.ad.source;

import static org.junit.Assert.assertEquals;

import com.obraren.sceneadsdk.core.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdSourceTest {

    @Test
    public void eachSourceHasItsOwnVideoAndCacheRules() {
        // source type, its video style types among 0..10, whether it may cache
        Object[][] rules = {{"HongYi", "1,4", true}, {"OneWay", "2,3", false}, {"TuiaFox", "", true},
                {"YiXuan", "5,6", false}};
        for (Object[] rule : rules) {
            AdSource source = AppContextHolder.getAdSource((String) rule[0]);
            assertEquals(rule[0], source.getSourceType());
            StringBuilder videos = new StringBuilder();
            for (int type = 0; type <= 10; type++) {
                if (source.isVideoAd(type)) {
                    videos.append(videos.length() > 0 ? "," : "").append(type);
                }
                assertEquals(rule[2], source.canCache(type));
            }
            assertEquals(rule[0] + " video types", rule[1], videos.toString());
        }
    }
}
