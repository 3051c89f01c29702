package com.obraren.sceneadsdk.offerwallAd.provider.self.predownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.obraren.sceneadsdk.AdTestEnv;
import com.obraren.sceneadsdk.standin.AdStandInServer;
import com.obraren.sceneadsdk.core.AppContextHolder;
import com.obraren.sceneadsdk.core.SdkConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreDownloadInitializerTest {
    private static final String RESOURCE = "scenead_config_service/api/common-ad/resource";

    private static String entry(String type, String app, int sort) {
        return "{\"launch\":\"{\\\"type\\\":\\\"" + type + "\\\",\\\"param\\\":{\\\"downloadUrl\\\":\\\"http://127.0.0.1:1/"
                + app + ".apk\\\",\\\"appName\\\":\\\"" + app + "\\\"}}\",\"silentDownload\":true,\"sort\":" + sort + "}";
    }

    @Test
    public void afterOneDayTheListedAppsDownloadInOrderThirtySecondsLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdStandInServer server = AdTestEnv.start(app);
        for (String entry : new String[]{entry("commonad_download", "d", 4), entry("commonad_download", "a", 1),
                entry("webview", "x", 0), entry("commonad_download", "c", 3), entry("commonad_download", "b", 2)}) {
            server.preloadList.put(new JSONObject(entry));
        }
        AppContextHolder.init(app, SdkConfig.builder().build());

        // the first open is now: nothing is asked for yet
        PreDownloadInitializer.init(app);
        Thread.sleep(200);
        assertFalse(server.getRequestLog().contains(RESOURCE));

        app.getSharedPreferences("sceneadsdk_guide_ad_limit", Context.MODE_PRIVATE).edit()
                .putLong("first_open_time", System.currentTimeMillis() - 25 * 3600 * 1000L).commit();
        PreDownloadInitializer.init(app);
        AdTestEnv.waitFor(() -> server.getRequestLog().contains(RESOURCE));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDownloadManager downloads = Shadow.extract(app.getSystemService(Context.DOWNLOAD_SERVICE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        Thread.sleep(200);
        assertEquals(0, downloads.getRequestCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AdTestEnv.waitFor(() -> downloads.getRequestCount() == 3);
        List<String> titles = new ArrayList<>();
        for (long id = 0; titles.size() < downloads.getRequestCount() && id < 100; id++) {
            if (downloads.getRequest(id) != null) {
                ShadowDownloadManager.ShadowRequest request = Shadow.extract(downloads.getRequest(id));
                titles.add(request.getTitle().toString());
            }
        }
        assertEquals(List.of("a", "b", "c"), titles);
    }
}
