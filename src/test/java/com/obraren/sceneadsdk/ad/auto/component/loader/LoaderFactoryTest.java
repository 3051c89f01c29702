package com.obraren.sceneadsdk.ad.auto.component.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.AdTestEnv;
import com.obraren.sceneadsdk.standin.AdStandInServer;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.listener.AdWorkerListener;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AppContextHolder;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoaderFactoryTest {

    @Test
    public void networkThatFillsShowsItsBannerInTheContainer() throws Exception {
        AdStandInServer server = AdTestEnv.start(RuntimeEnvironment.getApplication());
        // the CSJ item names no ad of the network, so its SDK has nothing to fill it with
        server.positions.put("147", new JSONArray("[{\"sourceType\":\"CSJ\",\"adType\":1},"
                + "{\"sourceType\":\"GDT\",\"adType\":1,\"adId\":\"g147\"}]"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        boolean[] loaded = new boolean[1];
        AdWorker worker = new AdWorker(activity, "147", params, new AdWorkerListener() {
            @Override
            public void onAdLoaded() {
                loaded[0] = true;
            }
        });
        worker.load();
        AdTestEnv.waitFor(() -> loaded[0]);

        worker.show();
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof UnifiedBannerView);
    }

    @Test
    public void eachFactoryCreatesTheLoaderOfItsSourceAndType() {
        Object[][] factories = {{"CSJ", "Csj", "csjcore", new int[]{3, 18, 19}, 23},
                {"GDT", "Gdt", "gdtcore", new int[]{5}, 12},
                {"KuaiShou", "KuaiShou", "kuaishoucore", new int[]{}, 7},
                {"mobvista", "Mobvista", "mobvistacore", new int[]{}, 7}};
        for (Object[] f : factories) {
            AdSource source = AppContextHolder.getAdSource((String) f[0]);
            for (int type = 0; type <= 24; type++) {
                AdLoader loader = create((String) f[0], source, item(type));
                boolean gap = type == 0 || type > (int) f[4];
                for (int missing : (int[]) f[3]) {
                    gap |= type == missing;
                }
                if (gap) {
                    assertNull(f[0] + " " + type, loader);
                } else {
                    assertEquals("com.obraren.sceneadsdk." + f[2] + ".adloaders." + f[1] + "AdType" + type + "Loader",
                            loader.getClass().getName());
                }
            }
            // another network's source, and no source at all, give no loader
            assertNull(create((String) f[0], AppContextHolder.getAdSource("HongYi"), item(1)));
            assertNull(create((String) f[0], null, item(1)));
            assertNull(create((String) f[0], source, null));
        }
    }

    private static AdLoader create(String type, AdSource source, PositionConfigBean.PositionConfigItem item) {
        switch (type) {
            case "CSJ":
                return CsjLoaderFactory.createLoader(null, source, item, null, null, "p");
            case "GDT":
                return GdtLoaderFactory.createLoader(null, source, item, null, null, "p");
            case "KuaiShou":
                return KuaiShouLoaderFactory.createLoader(null, source, item, null, null, "p");
            default:
                return MobvistaLoaderFactory.createLoader(null, source, item, null, null, "p");
        }
    }

    private static PositionConfigBean.PositionConfigItem item(int adType) {
        try {
            return PositionConfigBean.PositionConfigItem.parseJson(new JSONObject().put("adType", adType));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
