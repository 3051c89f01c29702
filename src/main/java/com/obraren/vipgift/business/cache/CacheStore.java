/*
 * Stores cached strings in a private SharedPreferences file, guarded by a flag per key stored
 * under "key|isError". Each save sets the flag true, and a worker task clears it two seconds
 * later. On read, non-empty data whose flag is still true, or missing since the default is true,
 * is wiped and treated as absent, so data saved just before a crash or hang is thrown away. init
 * should run first; otherwise getPreference builds the preference from the router's app provider
 * context.
 */
package com.obraren.vipgift.business.cache;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.vipgift.base.thread.ThreadUtils;
import com.obraren.vipgift.business.bean.CacheBean;
import com.obraren.vipgift.business.router.RouterManager;
import com.obraren.vipgift.business.utils.LogUtils;
import com.obraren.vipgift.business.utils.SharedPreferenceUtils;

public class CacheStore {

    private static SharedPreferenceUtils preference;

    public static void init(Context context) {
        preference = SharedPreferenceUtils.getCachePrivatePreference(context.getApplicationContext());
    }

    /**
     * Picks a load plan for a key. With no data, fetch from the network and show loading. With
     * data saved under timeKey less than 6 minutes ago, use the cache only. With older or untimed
     * data, show the cache and also refresh from the network without loading. Example: saved 5
     * minutes ago gives 300,000 < 360,000 ms, so no request is made.
     */
    public static CacheBean getCommonCache(final String key,final String timeKey){

        CacheBean cacheBean = new CacheBean();

        String cacheData = getPreference().getString(key, "");
        // -1 marks that no save time was ever stored, which forces the network branch.
        long lastLoadTiem = getPreference().getLong(timeKey, -1);

        boolean isError = getPreference().getBoolean(key+"|isError", true);

        //清除标志位置为true时，说明上次卡死了，或者没有正确显示，则重新请求
        if(!TextUtils.isEmpty(cacheData) && isError){
            getPreference().putString(key, "");
            getPreference().commit();
            cacheData = null;
        }

        if (TextUtils.isEmpty(cacheData)){
            cacheBean.setShowLoading(true);
            cacheBean.setLoadNetworkData(true);
            cacheBean.setUseCacheData(false);
            LogUtils.cptLog("==========================请求网络"+key);
        }else{
            cacheBean.setData(cacheData);
            cacheBean.setUseCacheData(true);
            if(lastLoadTiem!=-1 && (System.currentTimeMillis()-lastLoadTiem)<6*60*1000){
                cacheBean.setLoadNetworkData(false);
                cacheBean.setShowLoading(true);
                LogUtils.cptLog("==========================拿缓存不请求网络"+key);
            }else{
                cacheBean.setLoadNetworkData(true);
                cacheBean.setShowLoading(false);
                LogUtils.cptLog("==========================拿缓存接着再请求网络"+key);
            }
        }
        return cacheBean;
    }

    private static SharedPreferenceUtils getPreference() {
        if (preference == null) {
            preference = SharedPreferenceUtils.getCachePrivatePreference(RouterManager.getInstance().getAllProvider().getApplicationContext());
        }
        return preference;
    }

    /**
     * Data, time and a true flag are committed together, so if the process dies before the delayed
     * reset runs, the next read discards this data.
     */
    public static void saveCache(final String key, final String timeKey, String data){
        getPreference().putString(key,data);
        getPreference().putLong(timeKey,System.currentTimeMillis());
        getPreference().putBoolean(key+"|isError", true);
        getPreference().commit();

        //2秒后清除异常标志位
        ThreadUtils.runInGlobalWorkThreadDelay(new Runnable() {
            @Override
            public void run() {
                getPreference().putBoolean(key+"|isError", false);
                getPreference().commit();
            }
        }, 2 * 1000);
    }

    /**
     * Same guarded save but without a timestamp, for keys read back through getCache.
     */
    public static void saveCache(final String key, java.lang.String data) {
        getPreference().putString(key,data);
        getPreference().putBoolean(key+"|isError", true);
        getPreference().commit();

        //2秒后清除异常标志位
        ThreadUtils.runInGlobalWorkThreadDelay(new Runnable() {
            @Override
            public void run() {
                getPreference().putBoolean(key+"|isError", false);
                getPreference().commit();
            }
        }, 2 * 1000);
    }

    /**
     * Returns the stored string, or null when an unverified entry was just erased; a key never
     * saved returns the empty-string default.
     */
    public static String getCache(final String key) {
        String cacheData = getPreference().getString(key, "");
        boolean isError = getPreference().getBoolean(key+"|isError", true);
        if(!TextUtils.isEmpty(cacheData) && isError){
            getPreference().putString(key, "");
            getPreference().commit();
            cacheData = null;
        }

        return cacheData;
    }

    public static void clear() {
        getPreference().clear();
    }
}
