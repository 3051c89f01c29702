/*
 * Process-wide singleton that loads offerwall apps, starts their downloads and fans provider
 * events out to registered listeners. loadAd always asks the SELF provider, drops packages on the
 * controller's filter list, posts the result to the UI thread and keeps the filtered list in
 * appSummaries. The first download registers this manager with SelfProviderRegistrar and the
 * install receiver, then delegates to the provider for the app's source type. As a
 * DownloadListener and PointsEarnListener, it relays events to listener lists guarded by
 * read-write locks. onDownloadSuccess also reports an install for the cached app whose download
 * task id equals the url.
 */
package com.obraren.sceneadsdk.offerwallAd;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.core.AppContextHolder;
import com.obraren.sceneadsdk.offerwall.controller.OfferwallController;
import com.obraren.sceneadsdk.offerwallAd.contas.PlatformAccounts;
import com.obraren.sceneadsdk.offerwallAd.data.OfferwallAppInfo;
import com.obraren.sceneadsdk.offerwallAd.listener.DownloadListener;
import com.obraren.sceneadsdk.offerwallAd.listener.LoadListener;
import com.obraren.sceneadsdk.offerwallAd.listener.PointsEarnListener;
import com.obraren.sceneadsdk.offerwallAd.provider.OfferwallProvider;
import com.obraren.sceneadsdk.offerwallAd.provider.OfferwallProviderFactory;
import com.obraren.sceneadsdk.offerwallAd.provider.self.SelfProviderRegistrar;
import com.obraren.sceneadsdk.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class OfferwallAdManager implements DownloadListener, PointsEarnListener {
    /**
     * Volatile so the double-checked locking in getIns never hands out a half-built instance.
     */
    private volatile static OfferwallAdManager instance;
    /**
     * Static, so the registration in download happens at most once per process.
     */
    private volatile static boolean installReceiverRegistered;
    /**
     * Comes from the first getIns call. Contexts passed to later getIns calls are ignored.
     */
    private Context appContext;
    /**
     * One provider per platform name, created lazily by getProvider and reused afterwards.
     */
    private Map<String, OfferwallProvider> providerCache = Collections.synchronizedMap(new HashMap<String, OfferwallProvider>());
    /**
     * 最近一次加载并过滤后的应用列表
     */
    private List<OfferwallAppInfo> appSummaries = new CopyOnWriteArrayList<>();
    /**
     * Null until the first registerDownloadStateChange. Read and written only under
     * downloadStateLock.
     */
    private List<DownloadListener> downloadStateListener;
    /**
     * Null until the first registerPointsEarnCallback. Guarded by pointsEarnLock.
     */
    private List<PointsEarnListener> pointsEarnCallbacks;
    private ReadWriteLock pointsEarnLock = new ReentrantReadWriteLock();
    private ReadWriteLock downloadStateLock = new ReentrantReadWriteLock();

    private OfferwallAdManager(Context context) {
        // Storing the application context keeps the singleton from holding on to an Activity.
        this.appContext = context.getApplicationContext();
    }

    private void registerInstallReceiver() {
        AppContextHolder.registerInstallReceiver();
    }


    public static OfferwallAdManager getIns(Context context) {
        if (instance == null) {
            synchronized (OfferwallAdManager.class) {
                if (instance == null) {
                    instance = new OfferwallAdManager(context);
                }
            }
        }
        return instance;

    }

    /**
     * A null list keeps the previous summaries. An empty list clears them.
     */
    private void updateAppSummaries(List<OfferwallAppInfo> appSummaries) {
        if (appSummaries != null) {
            this.appSummaries.clear();
            this.appSummaries.addAll(appSummaries);
        }

    }


    /**
     * 获取最近一次加载得到的应用列表
     */
    public List<OfferwallAppInfo> getCheckAppSummarys() {
        // Returns the live CopyOnWriteArrayList itself, so callers see later reloads, and any
        // edits they make change the cache.
        return this.appSummaries;
    }

    /**
     * The provider is always the SELF one, whatever platform the returned apps come from.
     */
    public void loadAd(int reward, int adCount, final LoadListener listener) {
        OfferwallProvider provider = getProvider(appContext, PlatformAccounts.Platform.SELF);
        provider.loadAd(reward, adCount, new LoadListener() {

            @Override
            public void onLoadStart() {
                // onLoadStart is forwarded on the provider's calling thread, while success and
                // failure are posted to the UI thread.
                if (listener != null) {
                    listener.onLoadStart();
                }
            }

            @Override
            public void onLoadSuccess(List<OfferwallAppInfo> appInfos) {
                // Example: the provider returns packages a, b and c, and the filter list holds b,
                // so the listener and the cache both get [a, c].
                List<String> filterpackageNames = OfferwallController.getsIns(appContext).getFilterpackageNames();//客户端过滤一遍包名
                final List<OfferwallAppInfo> infos = new ArrayList<>();
                for(OfferwallAppInfo info:appInfos) {
                    String pn = info.getPackageName();
                    if (filterpackageNames != null && filterpackageNames.contains(pn)) {
                        continue;
                    }
                    infos.add(info);
                }
                if (listener != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadSuccess(infos);
                        }
                    });

                }
                // Runs even with no listener, because onDownloadSuccess matches finished downloads
                // against this list.
                updateAppSummaries(infos);
            }

            @Override
            public void onLoadFail(final String error) {
                // A failure leaves the previously cached summaries in place.
                if (listener != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadFail(error);
                        }
                    });

                }

            }
        });

    }

    /**
     * 下载任务
     */
    public synchronized void download(Activity activity, OfferwallAppInfo appInfo) {
        // A null activity or app info is ignored without any callback.
        if (activity == null || appInfo == null) {
            return;
        }

        // The method is synchronized and the flag is static, so the registrar and install receiver
        // are registered once, before the first download.
        if (!installReceiverRegistered) {
            registerSelfSource();
            registerInstallReceiver();
            installReceiverRegistered = true;
        }

        Context context = activity.getApplicationContext();
        // The provider is picked by the app's source type. The context given only matters the
        // first time that platform is requested.
        OfferwallProvider provider = getProvider(context, appInfo.getSourceType());

        provider.download(activity, appInfo);
    }

    private OfferwallProvider getProvider(Context context, String platformName) {

        // On the first request for a name, the factory builds the provider with the given context.
        // Later requests reuse it.
        if (providerCache.get(platformName) == null) {
            providerCache.put(platformName, OfferwallProviderFactory.getProviderWithPlatformName(context, platformName));
        }

        return providerCache.get(platformName);
    }

    /**
     * Callers hold downloadStateLock, and a null list counts as empty.
     */
    private boolean hasNoDownloadListeners() {
        return downloadStateListener == null || downloadStateListener.isEmpty();
    }

    public void registerDownloadStateChange(DownloadListener listener) {

        // contains uses equals, so registering the same listener twice keeps a single entry.
        downloadStateLock.writeLock().lock();
        try {
            if (downloadStateListener == null) {
                downloadStateListener = new ArrayList<>();
            }
            if (!downloadStateListener.contains(listener)) {
                downloadStateListener.add(listener);
            }
        } finally {
            downloadStateLock.writeLock().unlock();
        }

    }

    public void unRegisterDownloadStateChange(DownloadListener listener) {
        downloadStateLock.writeLock().lock();
        try {
            // Returns without creating the list when nothing was ever registered.
            if (hasNoDownloadListeners()) {
                return;
            }
            downloadStateListener.remove(listener);
        } finally {
            downloadStateLock.writeLock().unlock();
        }
    }

    private void registerSelfSource() {
        // Hands this manager to the registrar, which registers against the application context.
        SelfProviderRegistrar registrar = new SelfProviderRegistrar(this);
        registrar.registerToSource(appContext);
    }

    public void registerPointsEarnCallback(PointsEarnListener callback) {
        pointsEarnLock.writeLock().lock();
        try {
            if (pointsEarnCallbacks == null) {
                pointsEarnCallbacks = new ArrayList<>();
            }
            // Duplicate callbacks, judged by equals, are added only once.
            if (!pointsEarnCallbacks.contains(callback)) {
                pointsEarnCallbacks.add(callback);
            }
        } finally {
            pointsEarnLock.writeLock().unlock();
        }
    }

    public void unRegisterPointsEarnCallback(PointsEarnListener callback) {
        pointsEarnLock.writeLock().lock();
        try {
            if (pointsEarnCallbacks != null) {
                pointsEarnCallbacks.remove(callback);
            }
        } finally {
            pointsEarnLock.writeLock().unlock();
        }
    }

    @Override
    public void onDownloadStart(String url) {
        // Listeners run while the read lock is held. ReentrantReadWriteLock cannot upgrade a read
        // lock to a write lock, so a listener must not register or unregister from inside a
        // callback.
        downloadStateLock.readLock().lock();
        try {
            if (hasNoDownloadListeners()) {
                return;
            }

            for (DownloadListener listener : downloadStateListener) {
                listener.onDownloadStart(url);
            }
        } finally {
            downloadStateLock.readLock().unlock();
        }
    }

    @Override
    public void onDownloadProgressUpdate(String url, int progress, long totalSize) {
        downloadStateLock.readLock().lock();
        try {
            if (hasNoDownloadListeners()) {
                return;
            }

            for (DownloadListener listener : downloadStateListener) {
                listener.onDownloadProgressUpdate(url, progress, totalSize);
            }
        } finally {
            downloadStateLock.readLock().unlock();
        }
    }

    /**
     * Pause events are not passed on to registered listeners.
     */
    @Override
    public void onPause(String url) {

    }

    @Override
    public void onDownloadSuccess(String url) {
        downloadStateLock.readLock().lock();
        try {
            // With no listeners the loop is skipped; the install report below is still sent.
            if (!hasNoDownloadListeners()) {
                for (DownloadListener listener : downloadStateListener) {
                    listener.onDownloadSuccess(url);
                }
            }
        } finally {
            downloadStateLock.readLock().unlock();
        }

        // Runs after the read lock is released and whether or not any listener exists.
        List<OfferwallAppInfo> appinfos = getCheckAppSummarys();
        if(appinfos==null||appinfos.isEmpty()){
            return;
        }
        for(OfferwallAppInfo app:appinfos){
            Object downloadTaskId = app.getDownloadTaskId();
            // String.valueOf turns a null url into "null". equals matches only when the task id is
            // a String with the same text, so a task id "42" matches url "42".
            if(String.valueOf(url).equals(downloadTaskId)){
                OfferwallController.getsIns(appContext).staticOfferWallEvent("安装应用",app.getPackageName(),app.getAppName(),0);
                // Only the first matching app is reported.
                break;
            }
        }

    }

    @Override
    public void onDownloadFailed(String url) {
        downloadStateLock.readLock().lock();
        try {
            if (hasNoDownloadListeners()) {
                return;
            }

            for (DownloadListener listener : downloadStateListener) {
                listener.onDownloadFailed(url);
            }
        } finally {
            downloadStateLock.readLock().unlock();
        }
    }

    @Override
    public void onPointsEarn(String pkgName) {
        pointsEarnLock.readLock().lock();
        try {
            // A list that was created and then emptied by unregistering simply skips the loop.
            if (pointsEarnCallbacks == null) {
                return;
            }

            for (PointsEarnListener callback : pointsEarnCallbacks) {
                callback.onPointsEarn(pkgName);
            }
        } finally {
            pointsEarnLock.readLock().unlock();
        }
    }

}
