package com.obraren.sceneadsdk.ad.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obraren.sceneadsdk.core.AppContextHolder;
import com.obraren.sceneadsdk.core.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSourceTest {

    @Test
    public void initStartsTheFourSourcesWithTheirRules() {
        SdkConfig config = SdkConfig.builder().isDebug(true).mainActivityClass(Activity.class)
                .hongYiAppId("hy").oneWayAppId("ow").build();
        AppContextHolder.init(RuntimeEnvironment.getApplication(), config);

        // type, video style types, whether those can be cached
        Object[][] rules = {{"HongYi", new int[]{1, 4}, true}, {"OneWay", new int[]{2, 3}, false},
                {"TuiaFox", new int[]{}, true}, {"YiXuan", new int[]{5, 6}, false}};
        for (Object[] rule : rules) {
            AdSource source = AppContextHolder.getAdSource((String) rule[0]);
            assertEquals(rule[0], source.getSourceType());
            assertTrue(source.isInitSucceed());
            int videos = 0;
            for (int type = 0; type <= 10; type++) {
                if (source.isVideoAd(type)) {
                    videos++;
                }
                assertEquals(rule[2], source.canCache(type));
            }
            for (int type : (int[]) rule[1]) {
                assertTrue(source.isVideoAd(type));
            }
            assertEquals(((int[]) rule[1]).length, videos);
        }
        assertEquals(config, AppContextHolder.getParams());
        assertTrue(AppContextHolder.isDebug());
        AppContextHolder.updateUserIdentify("token-1");
        assertEquals("token-1", config.getUserIdentify());
        assertNull(AppContextHolder.getAdSource("CSJ"));
    }
}
