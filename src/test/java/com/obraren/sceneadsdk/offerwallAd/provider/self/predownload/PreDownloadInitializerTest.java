package com.obraren.sceneadsdk.offerwallAd.provider.self.predownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.obraren.sceneadsdk.AdTestServer;
import com.obraren.sceneadsdk.core.AppContextHolder;
import com.obraren.sceneadsdk.core.SdkConfig;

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
    private static final String RESOURCE = "/scenead_config_service/api/common-ad/resource";

    private static String entry(String type, String app, int sort) {
        return "{\"launch\":\"{\\\"type\\\":\\\"" + type + "\\\",\\\"param\\\":{\\\"downloadUrl\\\":\\\"http://127.0.0.1:1/"
                + app + ".apk\\\",\\\"appName\\\":\\\"" + app + "\\\"}}\",\"silentDownload\":true,\"sort\":" + sort + "}";
    }

    @Test
    public void afterOneDayTheListedAppsDownloadInOrderThirtySecondsLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdTestServer server = AdTestServer.start(app);
        server.reply(RESOURCE, "{\"data\":{\"list\":[" + entry("commonad_download", "d", 4) + ","
                + entry("commonad_download", "a", 1) + "," + entry("webview", "x", 0) + ","
                + entry("commonad_download", "c", 3) + "," + entry("commonad_download", "b", 2) + "]}}");
        AppContextHolder.init(app, SdkConfig.builder().build());

        // the first open is now: nothing is asked for yet
        PreDownloadInitializer.init(app);
        Thread.sleep(200);
        assertFalse(server.requests.containsKey(RESOURCE));

        app.getSharedPreferences("sceneadsdk_guide_ad_limit", Context.MODE_PRIVATE).edit()
                .putLong("first_open_time", System.currentTimeMillis() - 25 * 3600 * 1000L).commit();
        PreDownloadInitializer.init(app);
        AdTestServer.waitFor(() -> server.requests.containsKey(RESOURCE));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDownloadManager downloads = Shadow.extract(app.getSystemService(Context.DOWNLOAD_SERVICE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        Thread.sleep(200);
        assertEquals(0, downloads.getRequestCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AdTestServer.waitFor(() -> downloads.getRequestCount() == 3);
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
