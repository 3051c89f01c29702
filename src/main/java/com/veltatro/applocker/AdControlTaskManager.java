/*
 * Keeps one process-wide instance that records, in a private preferences file, the wall-clock time
 * at which an ad-control task was last received. getInstance builds it lazily with double-checked
 * locking on the class and binds it to the application context. destroy drops it, so the next
 * getInstance builds a fresh one. receiveAdControlTask reads the config update time and interval
 * from LockDataManager, logs the interval, stores the current time under one key and then calls
 * scheduleNextUpdate.
 */
package com.veltatro.applocker;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.veltatro.setting.data.LockDataManager;
import com.veltatro.utils.LogUtil;

/*
* 广告控制任务，记录收到任务的时间。
* */
@SuppressWarnings("unused")
public class AdControlTaskManager {
  private static final String PREFS_NAME = "task_handler";
  private static final String AD_CONTROL_TASK_KEY = "ad_controll_task";
  private static final long UPDATE_INTERVAL_MS = 3600000L;

  private Context appContext;
  /**
   * Declared volatile so that a thread seeing a non-null reference outside the synchronized block
   * also sees a fully constructed object.
   */
  private static volatile AdControlTaskManager instance;
  public static final String AD_CONTROLL_ACTION = "com.lorvaria.cleaner.action.ad_controll";
  private SharedPreferences prefs;
  private SharedPreferences.Editor prefsEditor;

  /**
   * Taking the application context keeps the singleton from holding a Service or Activity context
   * beyond its lifetime.
   */
  private AdControlTaskManager(Context context) {
    appContext = context.getApplicationContext();
    prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    prefsEditor = prefs.edit();

    IntentFilter localFilter = new IntentFilter();
    localFilter.addAction(AD_CONTROLL_ACTION);

    scheduleNextUpdate();
  }

  /**
   * Called from MainService.onDestroy. After it runs, the next getInstance constructs a new
   * instance.
   */
  public static void destroy() {
    if (instance != null) {
      instance.clearState();
      instance = null;
    }
  }

  public static AdControlTaskManager getInstance(Context context) {
    if (instance == null) {
      synchronized (AdControlTaskManager.class) {
        if (instance == null) {
          instance = new AdControlTaskManager(context);
        }
      }
    }
    return instance;
  }

  private void clearState() {
  }

  public void receiveAdControlTask(){
    long adUpdateTime = LockDataManager.getInstance(appContext).getUpdateConfigTime();
    long interVal = LockDataManager.getInstance(appContext).getUpdateConfigInterval();
    LogUtil.logi("jdoe","receiveAdControlTask hour:"+interVal);
    long now = System.currentTimeMillis();
    if(true){
      // apply() updates the in-memory value at once and writes to disk asynchronously. The stored
      // value is milliseconds since the epoch.
      prefsEditor.putLong(AD_CONTROL_TASK_KEY, System.currentTimeMillis()).apply();
      scheduleNextUpdate();
    }
  }

  private void scheduleNextUpdate(){

  }

}
