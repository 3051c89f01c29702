/*
 * Keeps one in-memory list of installed apps and a static map from package name to icon, and
 * reports each step to listeners as CallBackModel messages whose what codes come in START, FINISH,
 * SUCCESS or ERROR forms. Most public calls queue their work on a single HandlerThread, so list
 * reads and writes happen there in order; loadInstallAppInThread and loadAppUsage(false) run on
 * the caller's thread instead. A load reads installed apps from AppInfoManager, stores them in its
 * database, and then adds sizes from AppCacheLoader, junk sizes from JunkScanManager and last-use
 * data. A package broadcast receiver keeps the list and database in step with installs, removals
 * and updates. Uninstall runs pm uninstall through root when granted, otherwise starts
 * UninstallListenerProxyActivity and later checks which packages are really gone.
 */
package com.lorvaria.cleaner.appmanager;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lorvaria.cleaner.appmanager.consts.AppManagerConstants;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.appmanager.data.AppUsageInfo;
import com.lorvaria.cleaner.appmanager.model.AppInfoManager;
import com.lorvaria.cleaner.base.model.CallBackModel;
import com.lorvaria.cleaner.bean.AppSizeInfo;
import com.lorvaria.cleaner.junkclean.business.JunkScanManager;
import com.lorvaria.cleaner.root.RootCommand;
import com.lorvaria.cleaner.root.RootManager;
import com.veltatro.test.DebugConfig;
import com.lorvaria.cleaner.utils.AppCacheLoader;
import com.lorvaria.cleaner.utils.AppIconUtils;
import com.lorvaria.cleaner.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 应用管理的主数据模块
 * 提供应用列表刷数据、增删改应用数据
 * 
 */
public class AppManager extends CallBackModel {
    
	/**
	 * Set by getInstance on first use and cleared by release, so a later getInstance builds a new
	 * instance.
	 */
	public static AppManager sSelf;
	
    private Context context;
    private AppInfoManager appInfoModel;
    private final boolean defaultFlag = false;
    
    /**
     * Static, so cached icons outlive any one instance and are not cleared by destroy;
     * cacheAppIcon locks on this map for every check and write.
     */
    public static HashMap <String, Drawable> mInstallMap = new HashMap<String, Drawable>();
    /**
     * Shared app list: null until the first load, replaced whenever a load refreshes from the
     * database, and changed in place by broadcasts and uninstalls.
     */
    private ArrayList<AppInfoBean> appInfos;

	/**
	 * The list last given to uninstallApps; unInstallChoosedApps and the delayed uninstall handler
	 * read it afterwards.
	 */
	private ArrayList<AppInfoBean> uninstallList;
	
    private final boolean debugMode = DebugConfig.isDebug();
    private final String logTag = "AppManager";
    private final String timeKey = "AppManager_time";

	private HandlerThread workThread;
	private Handler workHandler;
    private BroadcastReceiver packageReceiver;

	/**
	 * Set only on the non-root uninstall path and cleared by handleUninstallAppWithoutRoot, so one
	 * uninstall request is handled once.
	 */
	private boolean pendingUninstallWithoutRoot = false;

	/**
	 * Stored by uninstallApps for removeUninstalledApps, which uses it to delete junk and sends it
	 * to listeners as arg1.
	 */
	private boolean cleanJunkOnUninstall = false;
    
    /**
     * Loads and keeps the app's icon unless it is kept already; the lock makes the check and the
     * put one step for the worker, the icon thread and the package receiver.
     */
    private static void cacheAppIcon(Context context, String packageName) {
        // Because containsKey is checked rather than get, a null icon from getAppIcon is stored as
        // null and not requested again.
        synchronized (mInstallMap) {
            if (!mInstallMap.containsKey(packageName)) {
                mInstallMap.put(packageName, AppIconUtils.getAppIcon(context, packageName));
            }
        }
    }

    private AppManager(Context context) {
		// The application context is kept because this singleton outlives any caller that passes
		// an Activity.
		this.context = context.getApplicationContext();
        
		workThread = new HandlerThread("com.lorvaria.cleaner.appmanager.AppManager.AppWorkThread");
		// The thread must be started before getLooper, which waits until the thread's looper
		// exists.
		workThread.start();

		Looper workLooper = workThread.getLooper();
		workHandler = new Handler(workLooper);
		
        appInfoModel = new AppInfoManager(this.context);
        // Registered last because the receiver posts to workHandler and uses appInfoModel, so both
        // must already exist.
        registerPackageReceiver();
    }
    
	/**
	 * Synchronized so concurrent first calls build one instance; the context is read only on that
	 * first call and ignored afterwards.
	 */
	public static synchronized AppManager getInstance(Context context) {
		if (sSelf == null) {
			sSelf = new AppManager(context);
		}

		return sSelf;
	}
    
    /**
     * Default load: reuse the cached list if present, skip size filling, refresh usage data.
     */
    public void loadInstallApp() {
    	loadInstallApp(false, false, false, true);	
    }
    
    /**
     * Loads with an optional forced database refresh, no size filling and no usage refresh.
     */
    public void loadInstallApp (boolean isDbUpdate) {
    	loadInstallApp(isDbUpdate, false, false, false);
    }

	/**
	 * START goes out on the caller's thread; the load itself runs on the worker and always ends
	 * with FINISH, whose obj is null on the early exit and a snapshot list otherwise.
	 */
	public void loadInstallApp (final boolean isDbUpdate, final boolean fillCache, 
			final boolean fillJunk, final boolean refreshUsage) {
    	System.currentTimeMillis();
    	
    	notifyCallBackHandler(AppManagerConstants.MessageWhat.WHAT_LOAD_INSTALLAPPS_START);
    	
		postToWorker(new Runnable() {
			@Override
			public void run () {
				if (context == null || appInfoModel == null) {
					notifyCallBackHandler(AppManagerConstants.MessageWhat.WHAT_LOAD_INSTALLAPPS_FINISH);
					return;
				}
				
				// A refresh happens when nothing is loaded yet or the caller forces one; with
				// isDbUpdate false and a list already loaded, only the requested extras are filled
				// in.
				boolean refreshDb = (appInfos == null || isDbUpdate);
				if (refreshDb) {
					System.currentTimeMillis();
			    	// Order matters: read the installed apps, add any new ones to the database,
			    	// and only then hand the list to fillAndCleanData.
			    	appInfos = appInfoModel.getInstallApps();
			    	
			    	System.currentTimeMillis();
			    	appInfoModel.addOrIgnoreAppInfosToDb(appInfos);

					System.currentTimeMillis();
					appInfoModel.fillAndCleanData(appInfos);
				}
				
		    	// Listeners get this copy, so they never iterate the live list while later worker
		    	// tasks change it.
		    	ArrayList<AppInfoBean> resultList = new ArrayList<AppInfoBean>();
				if (appInfos != null && !appInfos.isEmpty()) {
					if (fillCache) {
						// 填充应用缓存数据
						System.currentTimeMillis();
						fillAppCacheSizes(context, appInfos);
					}

					if (fillJunk) {
						// 填充应用垃圾数据
						System.currentTimeMillis();
						fillJunkSizes(context, appInfos);
					}
					
					Log.i("devuser","refreshUsage:"+refreshUsage);
					if (refreshUsage) {
						// loadAppUsage runs inline here and sends its own WHAT_APP_USAGE_START,
						// but no usage FINISH message comes from this path.
						loadAppUsage();
						Log.i("devuser","refreshUsage finish");
					}

					resultList.addAll(appInfos);
				}

				// Icons load on a separate plain thread so FINISH is not held back; the thread
				// iterates this copy rather than the shared list.
				final ArrayList<AppInfoBean> iconList = new ArrayList<AppInfoBean>(resultList);
				new Thread(){
					public void run(){
						// The check is on the shared field, so if destroy has already nulled it,
						// icon loading is skipped; each package's failure is swallowed so the rest
						// still load.
						if (appInfos != null) {
							for (AppInfoBean bean : iconList) {
								try {
									cacheAppIcon(context, bean.getPackageName());
								} catch (Exception e) {
								}
							}
						}
					}
				}.start();

				Message msg = new Message();
				msg.what = AppManagerConstants.MessageWhat.WHAT_LOAD_INSTALLAPPS_FINISH;
        		msg.obj = resultList;
		        notifyCallBackHandler(msg);
			}
		});
    }

	/**
	 * Runs the same steps as loadInstallApp synchronously on the caller's thread and sends no
	 * START; it blocks while sizes are read and returns null when context or model is missing, an
	 * empty list when no apps exist.
	 */
	public ArrayList<AppInfoBean> loadInstallAppInThread(final boolean isDbUpdate, final boolean fillCache,
														 final boolean fillJunk, final boolean refreshUsage){

		if (context == null || appInfoModel == null) {
			notifyCallBackHandler(AppManagerConstants.MessageWhat.WHAT_LOAD_INSTALLAPPS_FINISH);
			return null;
		}

		boolean refreshDb = (appInfos == null || isDbUpdate);
		if (refreshDb) {
			System.currentTimeMillis();
			appInfos = appInfoModel.getInstallApps();

			System.currentTimeMillis();
			appInfoModel.addOrIgnoreAppInfosToDb(appInfos);

			System.currentTimeMillis();
			appInfoModel.fillAndCleanData(appInfos);
		}

		ArrayList<AppInfoBean> resultList = new ArrayList<AppInfoBean>();
		if (appInfos != null && !appInfos.isEmpty()) {
			if (fillCache) {
				// 填充应用缓存数据
				System.currentTimeMillis();
				fillAppCacheSizes(context, appInfos);
			}

			if (fillJunk) {
				// 填充应用垃圾数据
				System.currentTimeMillis();
				fillJunkSizes(context, appInfos);
			}

			if (refreshUsage) {
				loadAppUsage();
			}

			resultList.addAll(appInfos);
		}

		new Thread(){
			public void run(){
				if (appInfos != null) {
					// This icon thread copies the shared list when it runs, not the result
					// returned to the caller.
					ArrayList<AppInfoBean> resultList = new ArrayList<AppInfoBean>(appInfos);
					for (AppInfoBean bean : resultList) {
						try {
							cacheAppIcon(context, bean.getPackageName());
						} catch (Exception e) {
						}
					}
				}
			}
		}.start();

		return resultList;

	}

    /**
     * Requires a previous load: with no list or an empty one it only sends FINISH with no obj;
     * otherwise it refills both sizes on the whole list and sends a snapshot.
     */
    public void loadAppSizeAndJunkSize () {
    	notifyCallBackHandler(AppManagerConstants.MessageWhat.WHAT_LOAD_APPANDJUNK_SIZE_START);
    	postToWorker(new Runnable() {
			@Override
			public void run() {
				if (context == null || appInfos == null || appInfos.isEmpty()) {
		    		notifyCallBackHandler(AppManagerConstants.MessageWhat.WHAT_LOAD_APPANDJUNK_SIZE_FINISH);
					return;
				}
				
				fillAppCacheSizes(context, appInfos);
				
				fillJunkSizes(context, appInfos);

				ArrayList<AppInfoBean> resultList = new ArrayList<AppInfoBean>();
				resultList.addAll(appInfos);
				
				Message msg = new Message();
		        msg.what = AppManagerConstants.MessageWhat.WHAT_LOAD_APPANDJUNK_SIZE_FINISH;
        		msg.obj = resultList;
		        notifyCallBackHandler(msg);
			}
		});
    }

    /**
     * 读取各应用大小，等待全部回调完成后返回
     * @param context
     * @param installAppInfos
     */
    private void fillAppCacheSizes (Context context, ArrayList<AppInfoBean> installAppInfos) {
    	// The method returns only after every package has reported its size; await has no timeout,
    	// so the worker waits until the last callback runs.
    	if (context == null || installAppInfos == null || installAppInfos.isEmpty()) {
    		return;
    	}
    	
		// The latch count and the loop both come from this copy, so they match even if the shared
		// list changes meanwhile; for example, 30 apps give a latch of 30 and await returns after
		// the 30th callback.
		List<AppInfoBean> tempList = new ArrayList<AppInfoBean>();
		tempList.addAll(installAppInfos);
        final CountDownLatch latch = new CountDownLatch(tempList.size());

		for (final AppInfoBean appInfo : tempList) {
			// The icon is cached here as well, on the calling thread, before the size request.
			cacheAppIcon(context, appInfo.getPackageName());
			
			AppCacheLoader.getAppCacheByPackageName(context, appInfo.getPackageName(), new AppCacheLoader.AppCacheCallback() {
				
				@Override
				public void onGetAppCacheCompleted(AppSizeInfo appSizeInfo, boolean isSucc) {
					// isSucc is not checked, so the fields are summed whatever the result; for
					// example, code 10 MB, data 5 MB and cache 2 MB give an app size of 17 MB.
					long codeSize = appSizeInfo.codeSize;
					long dataSize = appSizeInfo.dataSize;
					long cacheSize = appSizeInfo.cacheSize;
					
					appInfo.setAppSize(codeSize + dataSize + cacheSize);
					latch.countDown();
				}
				
				@Override
				public void onCleanAppCacheCompleted() {}
			});
		}

		 try {
			latch.await();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * One single-element name array is reused, so each getFilePathSizeByPackageName call measures
     * exactly one package's paths.
     */
    private void fillJunkSizes (Context context, ArrayList<AppInfoBean> installAppInfos) {
    	if (context == null || installAppInfos == null || installAppInfos.isEmpty()) {
    		return;
    	}
    	
		JunkScanManager scanManager = JunkScanManager.getInstance(context);
    	String [] names = new String[1];
    	long jSize;
		for (AppInfoBean appInfo : installAppInfos) {
			names[0] = appInfo.getPackageName();
			jSize = scanManager.getFilePathSizeByPackageName(names);
			
			appInfo.setJunkSize(jSize);
		}
    }
    
    /**
     * Single-app form of fillJunkSizes, used for install and update broadcasts.
     */
    private void fillJunkSize (Context context, AppInfoBean appInfo) {
    	if (context == null || appInfo == null) {
    		return;
    	}
    	
		JunkScanManager scanManager = JunkScanManager.getInstance(context);
    	long jSize = scanManager.getFilePathSizeByPackageName(new String[]{appInfo.getPackageName()});
    	appInfo.setJunkSize(jSize);
    }
    
    /**
     * Single-app form of fillAppCacheSizes: blocks on a latch of one until the callback stores
     * code + data + cache; context is passed on without a null check.
     */
    private void fillAppCacheSize (Context context, final AppInfoBean appInfo) {
    	if (appInfo == null) {
    		return;
    	}
    	
        final CountDownLatch latch = new CountDownLatch(1);
        AppCacheLoader.getAppCacheByPackageName(context, appInfo.getPackageName(), new AppCacheLoader.AppCacheCallback() {

            @Override
			public void onGetAppCacheCompleted(AppSizeInfo appSizeInfo, boolean isSucc) {
				long codeSize = appSizeInfo.codeSize;
				long dataSize = appSizeInfo.dataSize;
				long cacheSize = appSizeInfo.cacheSize;

				appInfo.setAppSize(codeSize + dataSize + cacheSize);
				latch.countDown();
			}

            @Override
            public void onCleanAppCacheCompleted() {}

        });
        
        try {
			latch.await();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    ///////////////切换应用白名单//////////////////
    
    public void setAppsInWhiteList (final ArrayList<AppInfoBean> appInfos, final boolean addToWhiteList) {
    	// START is sent on the caller's thread; the rest runs on the worker and ends in ERROR, or
    	// in SUCCESS followed by WHAT_APP_WHITELIST_CHANGE.
    	if (addToWhiteList) {
    		notifyCallBackHandler(AppManagerConstants.MessageWhat.WHAT_ADD_APP_TO_WHITELIST_START);
    	} else {
    		notifyCallBackHandler(AppManagerConstants.MessageWhat.WHAT_REMOVE_APP_TO_WHITELIST_START);
    	}
    	
    	postToWorker(new Runnable() {
			@Override
			public void run () {
				if (appInfos == null || appInfos.isEmpty() || appInfoModel == null) {
					if (addToWhiteList) {
			    		notifyCallBackHandler(AppManagerConstants.MessageWhat.WHAT_ADD_APP_TO_WHITELIST_ERROR);
			    	} else {
			    		notifyCallBackHandler(AppManagerConstants.MessageWhat.WHAT_REMOVE_APP_TO_WHITELIST_ERROR);
			    	}
					return;
				}
				
				// The database is written first; the loop then mirrors the flag onto the in-memory
				// beans, matched by id because the passed bean may be a different object from the
				// one in the shared list.
				appInfoModel.updateAppInfosInWhiteList(appInfos, addToWhiteList);
				
				for (AppInfoBean whiteAppInfo : appInfos) {
					AppInfoBean keepAppInfo = findAppById(whiteAppInfo.getId());
					if (keepAppInfo == null) continue;
					
					keepAppInfo.setInWhiteList(addToWhiteList);
					// The update time comes from the passed bean after updateAppInfosInWhiteList
					// has run on it; passed beans with no match in the list are skipped.
					keepAppInfo.setInWhiteListUpdateTime(whiteAppInfo.getInWhiteListUpdateTime());
				}
				
				if (addToWhiteList) {
		    		notifyCallBackHandler(AppManagerConstants.MessageWhat.WHAT_ADD_APP_TO_WHITELIST_SUCCESS);
		    	} else {
		    		notifyCallBackHandler(AppManagerConstants.MessageWhat.WHAT_REMOVE_APP_TO_WHITELIST_SUCCESS);
		    	}
				
				Message msg = new Message();
				msg.what =  AppManagerConstants.MessageWhat.WHAT_APP_WHITELIST_CHANGE;
				ArrayList<AppInfoBean> resultList = new ArrayList<AppInfoBean>();
				// The parameter shadows the field, so the outer instance is named here to send a
				// snapshot of the whole shared list rather than just the changed apps.
				if (AppManager.this.appInfos != null && !AppManager.this.appInfos.isEmpty()) {
					resultList.addAll(AppManager.this.appInfos);
				}
				msg.obj = resultList;
				notifyCallBackHandler(msg);
			}
		});
    }
    
    public void addAppsInWhiteList(final ArrayList<AppInfoBean> appInfos) {
    	setAppsInWhiteList(appInfos, true);
    }
    
    /**
     * A null bean gives an empty list, so the call ends in WHAT_ADD_APP_TO_WHITELIST_ERROR.
     */
    public void addAppInWhiteList (AppInfoBean appInfo) {
    	ArrayList<AppInfoBean> appInfos = new ArrayList<AppInfoBean>();
    	if (appInfo != null) {
    		appInfos.add(appInfo);
    	}
    	setAppsInWhiteList(appInfos, true);
    }
    
    /**
     * An empty or null name gives an empty list, which ends in the add ERROR message.
     */
    public void addAppInWhiteListByPkgname (String pkgname) {
    	ArrayList<String> pkgnames = new ArrayList<String>();
    	if (!TextUtils.isEmpty(pkgname)) {
    		pkgnames.add(pkgname);
    	}
    	addAppsInWhiteListByPkgnames(pkgnames);
    }
    
    /**
     * Names are looked up on the worker because the lookup reads the shared list; names not loaded
     * are dropped, and setAppsInWhiteList then runs inline there, so its START is sent from the
     * worker thread.
     */
    public void addAppsInWhiteListByPkgnames(final ArrayList<String> pkgnames) {
    	postToWorker(new Runnable() {
			@Override
			public void run() {
				ArrayList<AppInfoBean> appInfos = new ArrayList<AppInfoBean>();
				if (pkgnames != null) {
					for (String pkg : pkgnames) {
						AppInfoBean appInfo = findAppByPkgName(pkg);
						if (appInfo != null) {
							appInfos.add(appInfo);
						}
					}
				}
				
				setAppsInWhiteList(appInfos, true);
			}
		});
    }
    
	/**
	 * Removal counterpart of addAppsInWhiteList.
	 */
	public void removeAppsInWhiteList(ArrayList<AppInfoBean> appInfos) {
		setAppsInWhiteList(appInfos, false);
	}
	
	/**
	 * A null bean gives an empty list, which ends in WHAT_REMOVE_APP_TO_WHITELIST_ERROR.
	 */
	public void removeAppInWhiteList (AppInfoBean appInfo) {
		ArrayList<AppInfoBean> appInfos = new ArrayList<AppInfoBean>();
		if (appInfo != null) {
			appInfos.add(appInfo);
		}
		setAppsInWhiteList(appInfos, false);
	}

	private void registerPackageReceiver() {
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleAppBroadcast(intent);
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry package: data URIs, so the filter matches them only with this
        // scheme added.
        filter.addDataScheme("package");
        context.registerReceiver(packageReceiver, filter);
    }
    
    /**
     * 在工作线程处理应用安装、卸载、更新广播
     * @param intent
     */
    public void handleAppBroadcast (final Intent intent) {
    	// Passing true always queues the task, even when called from the worker, so a broadcast is
    	// handled after tasks already queued.
    	runOnWorker(new Runnable() {

			@Override
			public void run() {
				if (intent != null && context != null && appInfoModel != null) {
		            String action = intent.getAction();
		            if (action == null || TextUtils.isEmpty(action)) return;
		            
		            String packageName = null;
		            // The data string has the form "package:com.example.app"; splitting on ':'
		            // gives two parts and the second is the package name.
		            String scheme = intent.getDataString();
		            if (scheme != null) {
		            	String [] schema = scheme.split(":");
		            	if (schema.length >= 2) {
		            		packageName = schema[1];
		            	}
		            }
		            
		            if (packageName == null || TextUtils.isEmpty(packageName)) {
		            	return;
		            }
		            
		            if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
		            	// An update sends removed and added flagged as replacing, then replaced.
		            	if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return;
		            	// A new install is read from the system, inserted into the database and
		            	// read back to take the row id, so later id lookups such as the whitelist
		            	// update find it.
		            	cacheAppIcon(context, packageName);
		            	
		            	AppInfoBean newAppInfo = appInfoModel.getAppInfoByPkgName(packageName);
		            	if (newAppInfo != null) {
		            		appInfoModel.addOrIgnoreAppInfoToDb(newAppInfo);
							AppInfoBean dbAppInfo = appInfoModel.getAppInfoFromDbByPkgName(newAppInfo.getPackageName());
		            		if(dbAppInfo != null){
		            			newAppInfo.setId(dbAppInfo.getId());
		            		}
		            		
		            		fillAppCacheSize(context, newAppInfo);
		                	
		                	fillJunkSize(context, newAppInfo);
		                	
		                	// The bean is appended only if a list is loaded; if the system has no
		                	// info for the package, listeners get WHAT_APP_INSTALL with a null
		                	// obj.
		                	if (appInfos != null) appInfos.add(newAppInfo);
		            	}
		            	
		                Message msg = new Message();
				        msg.what = AppManagerConstants.MessageWhat.WHAT_APP_INSTALL;
				        msg.obj = newAppInfo;
		                notifyCallBackHandler(msg);
		            } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
		            	// Removals that are part of an update are ignored, so the list entry and
		            	// database row, including whitelist state, survive the update.
		            	if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return;
		            	// The in-memory bean is preferred; otherwise the database row is used, so
		            	// the row is still deleted when the list was never loaded, and obj may be
		            	// null.
		            	AppInfoBean removeAppInfo = findAppByPkgName(packageName);
		            	if (removeAppInfo != null && appInfos != null) {
		                	appInfos.remove(removeAppInfo);
		            	} else {
							removeAppInfo = appInfoModel.getAppInfoFromDbByPkgName(packageName);
		            	}
		            	
		            	if (removeAppInfo != null) {
		            		appInfoModel.deleteAppInfoFromDb(removeAppInfo);
		            	}
							
		                Message msg = new Message();
				        msg.what = AppManagerConstants.MessageWhat.WHAT_APP_UNINSTALL;
				        msg.obj = removeAppInfo;
		                notifyCallBackHandler(msg);
		            } else if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
						// The existing bean is kept and updated in place, so the list and any
						// listener holding it see the new data while its id and whitelist state
						// stay the same.
						AppInfoBean replaceAppInfo = appInfoModel.getAppInfoByPkgName(packageName);
		            	if (replaceAppInfo != null) {
		            		AppInfoBean keepAppInfo = findAppByPkgName(packageName);
		            		if (keepAppInfo != null) {
								keepAppInfo.copyWithoutIdAndWhiteList(replaceAppInfo);
		            			replaceAppInfo = keepAppInfo;
		            		}
		            		
		            		// After the write, id and whitelist fields are read back from the
		            		// database row for the package.
		            		appInfoModel.addOrUpdateAppInfoToDb(replaceAppInfo);
		            		AppInfoBean dbAppInfo = appInfoModel.getAppInfoFromDbByPkgName(packageName);
		            		replaceAppInfo.setId(dbAppInfo.getId());
		            		replaceAppInfo.setInWhiteList(dbAppInfo.isInWhiteList());
		            		replaceAppInfo.setInWhiteListUpdateTime(dbAppInfo.getInWhiteListUpdateTime());
		            		
		            		fillAppCacheSize(context, replaceAppInfo);
		                	
		                	fillJunkSize(context, replaceAppInfo);
		            	}
		            	
		                Message msg = new Message();
				        msg.what = AppManagerConstants.MessageWhat.WHAT_APP_UPDATE;
				        msg.obj = replaceAppInfo;
		                notifyCallBackHandler(msg);
		            }
				}
			}
		}, true);
    }
    
    /**
     * Linear scan over a copy of the shared list; returns the first bean with that package name
     * and skips null entries.
     */
    private AppInfoBean findAppByPkgName (String packageName) {
    	if(packageName == null || appInfos == null) return null;
    	
    	List<AppInfoBean> tempInfos = new ArrayList<AppInfoBean>();
    	if (appInfos != null) tempInfos.addAll(appInfos);
    	for (AppInfoBean appInfo : tempInfos) {
    		if(appInfo == null) continue;
    		
    		if (packageName.equals(appInfo.getPackageName())) {
    			return appInfo;
    		}
    	}
    	
    	return null;
    }
    
    /**
     * Same scan matched by database id; used to mirror whitelist changes onto loaded beans.
     */
    private AppInfoBean findAppById (long id) {
		if (appInfos == null) return null;

		List<AppInfoBean> tempInfos = new ArrayList<AppInfoBean>(appInfos);
        for (AppInfoBean appInfo : tempInfos) {
            if (appInfo == null) continue;
            if (id == appInfo.getId()) {
                return appInfo;
            }
        }

        return null;
    }

    /**
     * 有root权限时静默卸载，否则调起卸载界面
     */
    public void uninstallApps(final ArrayList<AppInfoBean> uninstallAppInfos, final boolean cleanJunk) {
    	// START goes out on the caller's thread; on the worker the list and junk flag are stored
    	// before validation so later uninstall steps can read them.
    	notifyCallBackHandler(AppManagerConstants.MessageWhat.WHAT_UNINSTALL_APP_START);
    	postToWorker(new Runnable() {
			@Override
			public void run() {
				uninstallList = uninstallAppInfos;
				cleanJunkOnUninstall = cleanJunk; 

				if(context == null || uninstallAppInfos == null || uninstallAppInfos.isEmpty()) {
					notifyCallBackHandler(AppManagerConstants.MessageWhat.WHAT_UNINSTALL_APP_FINISH);
					return;
				}

				ArrayList<AppInfoBean> tempList = new ArrayList<AppInfoBean>(uninstallAppInfos);

				// 调用是子线程
				RootManager rootManager = RootManager.getInstance();
				// Without root, permission is requested synchronously and checked again, blocking
				// the worker until the request returns.
				boolean hasRoot = rootManager.hasRootPermission();
				if(!hasRoot){
					rootManager.getRootPermissionSync();
					hasRoot = rootManager.hasRootPermission();
				}

				if(hasRoot){
					for(AppInfoBean appInfo : tempList){
						StringBuilder sb = new StringBuilder();
						sb.append("pm uninstall ");
						// One command per package, for example "pm uninstall com.example.app",
						// each run synchronously before the next.
						sb.append(appInfo.getPackageName());

						RootCommand command = new RootCommand(sb.toString());
						rootManager.executeCommandSync(command, true);
					}

					// The copy is passed because removeUninstalledApps drops still-installed
					// entries from its argument, which leaves the stored uninstallList unchanged.
					removeUninstalledApps(tempList);

				}else{

					pendingUninstallWithoutRoot = true;

					Intent intent = new Intent();
			        intent.setClass(context, UninstallListenerProxyActivity.class);
			        // NEW_TASK is needed because the stored context is the application context,
			        // not an Activity; the result is handled later by
			        // handleUninstallAppWithoutRoot.
			        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        context.startActivity(intent);
				}
			}
		});
    }
    
    /**
     * Runs on the caller's thread and asks AppIconUtils to uninstall each stored package; returns
     * false only when no list is stored or it is empty.
     */
    public boolean unInstallChoosedApps() {
        if (uninstallList != null && !uninstallList.isEmpty()) {
            for (AppInfoBean bean : uninstallList) {
                AppIconUtils.unInstallApp(context, bean.getPackageName());
            }
            return true;
        } else return false;
    }
    
    /**
     * 延迟2秒后处理非root方式卸载的结果
     */
    public void handleUninstallAppWithoutRoot () {
    	// The check waits 2000 ms on the worker; it acts only while the pending flag is set and
    	// copies the stored list, since removeUninstalledApps filters its argument.
    	postToWorkerDelayed(new Runnable() {
			@Override
			public void run() {
				if (pendingUninstallWithoutRoot && context != null) {
					pendingUninstallWithoutRoot = false;
		            ArrayList<AppInfoBean> partUninstallAppInfos = new ArrayList<AppInfoBean>();
					if(uninstallList != null && !uninstallList.isEmpty()) {
						partUninstallAppInfos.addAll(uninstallList);
	                }

					removeUninstalledApps(partUninstallAppInfos);
				}
			}
		}, 2000);
    }
    
    /**
     * The FINISH message carries the same list object that was passed in, after junk deletion for
     * its packages.
     */
    public void cleanAppsJunk (final ArrayList<AppInfoBean> appInfos) {
    	notifyCallBackHandler(AppManagerConstants.MessageWhat.WHAT_CLEAN_APP_JUNK_START);
    	postToWorker(new Runnable() {
			@Override
			public void run() {
				deleteAppsJunkFiles(appInfos);
				
				Message msg = new Message();
		        msg.what = AppManagerConstants.MessageWhat.WHAT_CLEAN_APP_JUNK_FINISH;
        		msg.obj = appInfos;
		        notifyCallBackHandler(msg);
			}
		});
    }
    
    /**
     * Runs on the worker and sends WHAT_UNINSTALL_APP_FINISH whatever happened, with obj the
     * filtered list (null if given null) and arg1 1 when junk cleaning was requested.
     */
    private void removeUninstalledApps(ArrayList<AppInfoBean> list) {
		if (list!=null) {
			// 过滤不需要删除的应用
			for (int i=list.size()-1;i>=0;i--) {
				AppInfoBean appInfoBean = list.get(i);
				boolean isAppInstall = AppIconUtils.isAppInstall(context, appInfoBean.getPackageName());
				if (isAppInstall) {
					list.remove(appInfoBean);
				}
			}

			if (appInfos != null) {
				AppInfoBean appInfoBean = null;
				String packageName = null;
				// Also backwards, dropping each loaded app whose package is among the ones
				// actually removed; entries with an empty package name are kept.
				for (int i=appInfos.size()-1;i>=0;i--) {
					appInfoBean = appInfos.get(i);

					packageName = appInfoBean.getPackageName();
					if (TextUtils.isEmpty(packageName)) continue;

					Iterator<AppInfoBean> iterator = list.iterator();
					while (iterator.hasNext()) {
						if (packageName.equals(iterator.next().getPackageName())) {
							appInfos.remove(appInfoBean);
							break;
						}
					}
				}
			}

			if (cleanJunkOnUninstall == true) {
				deleteAppsJunkFiles(list);
			}
		}

		Message msg = new Message();
		msg.what = AppManagerConstants.MessageWhat.WHAT_UNINSTALL_APP_FINISH;
		msg.obj = list;
		msg.arg1 = cleanJunkOnUninstall ? 1 : 0;
		notifyCallBackHandler(msg);
	}
    
    /**
     * Collects every package name into one array so JunkScanManager deletes all of them in a
     * single call.
     */
    private void deleteAppsJunkFiles (ArrayList<AppInfoBean> list) {
    	if (list != null && !list.isEmpty()) {
    		// 删除应用的垃圾数据
    		int size = list.size();
    		String [] pkgs = new String[size];
    		for (int i=0;i<size;i++) {
    			pkgs[i] = list.get(i).getPackageName();
    		}
    		JunkScanManager junkScanManager = JunkScanManager.getInstance(context);
    		junkScanManager.deleteFilePathByPackageName(pkgs);
    	}
    }
    
    /**
     * Queued straight on workHandler; when nothing is loaded yet, the list comes from the database
     * rather than from installed packages.
     */
    public void updateAppInfosInNeedListenWithDefault () {
		if (workHandler != null) {
			workHandler.post(new Runnable() {
				@Override
				public void run() {
				    // remove all system app
					if (appInfos == null) {
						appInfos = appInfoModel.getAppInfosFromDb();
					}
				    
					// The shared field itself is passed, not a copy, so whatever filterSystemApps
					// does to it is seen by later list operations.
					AppIconUtils.filterSystemApps(appInfos);
					
					for (AppInfoBean bean : appInfos) {
					}
					
					LogUtils.Logger("appInfos size = " + appInfos.size());
					appInfoModel.updateAppInfosInNeedListenWithDefault(appInfos);
				}
			});
		}
    }

	/**
	 * 应用最近使用时间的，api 小于21的用getRecentTasks
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void loadAppUsage() {
		// Runs on the caller's thread and sends only WHAT_APP_USAGE_START; loadAppUsage(boolean)
		// sends the matching FINISH.
		notifyCallBackHandler(AppManagerConstants.MessageWhat.WHAT_APP_USAGE_START);

		AppUsageInfo tmpInfo;
		HashMap<String, AppUsageInfo> mAppUsageMap = new HashMap<String, AppUsageInfo>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			UsageStatsManager usageStatsManager = (UsageStatsManager) context
					.getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
			Calendar beginCal = Calendar.getInstance();
			// Stats are queried in monthly buckets from two years ago until now.
			beginCal.add(Calendar.YEAR, -2);
			Calendar endCal = Calendar.getInstance();
			List<UsageStats> usageStatsList = usageStatsManager.queryUsageStats(
					UsageStatsManager.INTERVAL_MONTHLY, beginCal.getTimeInMillis(),
					endCal.getTimeInMillis());

			if (usageStatsList != null){
				for (UsageStats usageStats : usageStatsList) {
					tmpInfo = new AppUsageInfo(context, usageStats);
					// A package may appear in several buckets; each put replaces the previous one,
					// so the bucket that comes last in the returned list wins.
					mAppUsageMap.put(usageStats.getPackageName(), tmpInfo);
				}
			}

			List<AppInfoBean> tempInfos = new ArrayList<AppInfoBean>();
			if (appInfos != null)
				tempInfos.addAll(appInfos);

			// Beans with no stats keep their previous last-use time; any exception is swallowed
			// per bean.
			for (AppInfoBean appInfo : tempInfos) {
				try {
					AppUsageInfo appTmp = mAppUsageMap.get(appInfo.getPackageName());
					if (appTmp != null)
						appInfo.setLastTimeUsed(appTmp.getLastTimeUsed());
				} catch (Exception e) {

				}
			}
		} else {
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// Before Lollipop only a recent-or-not flag is set on each bean, based on whether its
			// package heads a recent task.
			List<ActivityManager.RecentTaskInfo> list = manager.getRecentTasks(Integer.MAX_VALUE, 1);
			if (list != null) {
				for (ActivityManager.RecentTaskInfo rtaskInfo : list) {
					tmpInfo = new AppUsageInfo(context, rtaskInfo);
					mAppUsageMap.put(rtaskInfo.baseIntent.getComponent().getPackageName(), tmpInfo);
				}
			}

			ArrayList<AppInfoBean> tempInfos = new ArrayList<AppInfoBean>();
			if (appInfos != null)
				tempInfos.addAll(appInfos);

			for (AppInfoBean appInfo : tempInfos) {
				AppUsageInfo usageInfo = mAppUsageMap.get(appInfo.getPackageName());
				if (usageInfo != null) {
					appInfo.setRecentApp(true);
				}else {
					appInfo.setRecentApp(false);
				}
			}
		}
	}

	/**
	 * true queues the work on the worker; false runs it on the caller's thread; both send
	 * WHAT_APP_USAGE_FINISH with a snapshot of the list.
	 */
	public void loadAppUsage(boolean isSecond) {
		if (isSecond) {
			postToWorker(new Runnable() {
				@Override
				public void run() {
					loadAppUsage();

					ArrayList<AppInfoBean> resultList = new ArrayList<AppInfoBean>();
					if (appInfos != null)
						resultList.addAll(appInfos);

					Message msg = new Message();
					msg.what = AppManagerConstants.MessageWhat.WHAT_APP_USAGE_FINISH;
					msg.obj = resultList;
					notifyCallBackHandler(msg);
				}
			});
		} else {
			loadAppUsage();

			ArrayList<AppInfoBean> resultList = new ArrayList<AppInfoBean>();
			if (appInfos != null)
				resultList.addAll(appInfos);

			Message msg = new Message();
			msg.what = AppManagerConstants.MessageWhat.WHAT_APP_USAGE_FINISH;
			msg.obj = resultList;
			notifyCallBackHandler(msg);
		}
	}

	/**
	 * Runs the task inline when already on the worker and queues it otherwise, so nested worker
	 * calls do not wait behind the task that made them.
	 */
	private void postToWorker(Runnable r) {
    	runOnWorker(r, false);
    }

	/**
	 * The thread is identified by comparing loopers; after destroy the handler is null and tasks
	 * are dropped without running. Passing true always queues, even from the worker.
	 */
	private void runOnWorker(Runnable r, boolean runImmediatelyIfIsWorker) {
    	if (workHandler == null || r == null) return;

		Looper currThreadLooper = Looper.myLooper();
		boolean isWorker = (currThreadLooper == workHandler.getLooper());
    	if (isWorker && !runImmediatelyIfIsWorker) {
			r.run();
		} else {
			workHandler.post(r);
		}
	}
	
	/**
	 * Always queued, even from the worker; dropped when the handler is gone.
	 */
	private void postToWorkerDelayed (Runnable r, long delayMs) {
    	if (workHandler != null && r != null) {
    		workHandler.postDelayed(r, delayMs);
    	}
    }
	
    /**
     * The handler is cleared first so later calls drop their tasks; quitting the looper discards
     * tasks still queued.
     */
    @Override
    public void destroy() {
    	super.destroy();
    	
		workHandler = null;
		
		if (workThread != null) {
			workThread.quit();
			workThread = null;
		}

    	if (appInfos != null) {
			appInfos.clear();
			appInfos = null;
		}

		if (appInfoModel != null) {
			appInfoModel.destroy();
			appInfoModel = null;
		}

		if (packageReceiver != null && context != null) {
			try {
				// Unregistering a receiver that is no longer registered throws
				// IllegalArgumentException, which is ignored here.
				context.unregisterReceiver(packageReceiver);
			} catch (IllegalArgumentException e) {
				// Already gone with the context it was registered on.
			}
			packageReceiver = null;
		}
		// The context is cleared last, and running tasks that test it for null then stop early.
		this.context = null;
    }

	/**
	 * Destroys the current instance and clears the singleton, so the next getInstance creates a
	 * new manager, thread and receiver.
	 */
	public synchronized static void release() {
		if (sSelf != null) {
			sSelf.destroy();
			sSelf = null;
		}
	}
}
