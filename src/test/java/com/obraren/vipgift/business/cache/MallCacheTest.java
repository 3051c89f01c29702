package com.obraren.vipgift.business.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.obraren.vipgift.all.application.MallTestSupport;
import com.obraren.vipgift.base.cache.DiskCache;
import com.obraren.vipgift.base.utils.AppUtils2;
import com.obraren.vipgift.business.bean.CacheBean;
import com.obraren.vipgift.business.channel.ChannelUtils;
import com.obraren.vipgift.business.consts.StoragePaths;
import com.obraren.vipgift.standin.MallStandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MallCacheTest {

    private MallStandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = MallTestSupport.startMall();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        MallTestSupport.stopMall(server);
    }

    private static void waitOnWorker(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(200);
    }

    @Test
    public void cacheStoreKeepsDataOnlyOnceItWasShownSafely() throws Exception {
        CacheStore.saveCache("home", "home_time", "[1,2]");
        // read back before the 2 s guard ends: taken as a page that broke while showing
        assertNull(CacheStore.getCache("home"));

        CacheStore.saveCache("home", "home_time", "[1,2]");
        waitOnWorker(2100);
        CacheStore.init(app);
        assertEquals("[1,2]", CacheStore.getCache("home"));
        CacheBean fresh = CacheStore.getCommonCache("home", "home_time");
        assertTrue(fresh.isUseCacheData());
        assertFalse(fresh.isLoadNetworkData());

        CacheStore.saveCache("none", "");
        waitOnWorker(2100);
        CacheBean empty = CacheStore.getCommonCache("missing", "missing_time");
        assertTrue(empty.isLoadNetworkData());
        assertTrue(empty.isShowLoading());
        assertFalse(empty.isUseCacheData());
    }

    @Test
    public void commonAndTokenCachesReadBackFromDisk() throws Exception {
        CommonCache.putStringToCommonCache(app, "k", "v1");
        DiskCache reopened = DiskCache.open(new File(StoragePaths.PATH_DATA_CACHE),
                AppUtils2.getAppVersionCode(app, app.getPackageName()), 1024 * 1024, 10);
        assertEquals("v1", reopened.getString("k").getString());
        assertNull(CommonCache.getStringFromCommonCache(app, "other"));

        TokenCache.putDataAndTokenToCache(app, "mine", new JSONObject("{\"n\":3}"), "tokenA");
        assertEquals(3, TokenCache.getDataFromCacheCompareToken(app, "mine", "tokenA").getInt("n"));
        assertNull(TokenCache.getDataFromCacheCompareToken(app, "mine", "tokenB"));
    }

    @Test
    public void channelIsTheBuildDefaultUntilOneIsSet() {
        assertEquals("999", ChannelUtils.getChannelFromApk(app));
        assertEquals(1770000, PreferenceManager.getDefaultSharedPreferences(app).getInt("channel", 0));
        ChannelUtils.setChannelID(app, 42);
        assertEquals(42, PreferenceManager.getDefaultSharedPreferences(app).getInt("channel", 0));
        ChannelUtils.setChannelID(app, -1);
        assertEquals(1770000, PreferenceManager.getDefaultSharedPreferences(app).getInt("channel", 0));
    }
}
