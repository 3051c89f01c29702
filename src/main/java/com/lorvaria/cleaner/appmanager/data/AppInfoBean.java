/*
 * Describes one installed application as the app manager uses it: database row id, label,
 * PackageInfo, system and whitelist flags, size figures, selection, sort letters, recent-use data
 * and a notification-listening flag. Package name, version and install and update times are read
 * through the held PackageInfo, so a bean rebuilt from a database row relies on a PackageInfo
 * filled from columns.
 */
package com.lorvaria.cleaner.appmanager.data;

import android.content.pm.PackageInfo;

import com.lorvaria.cleaner.utils.FileSizeUtils;

/**
 * Description：应用软件信息
 */

public class AppInfoBean {

	/**
	 * 数据库主键
	 */
	private long id;

	/**
	 * 应用名
	 */
	private String appName;
	/**
	 * 软件包信息
	 */
	private PackageInfo packageInfo;
	/**
	 * 是否系统应用
	 */
	private boolean systemApp;
	/**
	 * 是否在白名单列表
	 */
	private boolean inWhiteList;
	/**
	 * 最近一次变化时间
	 */
	private long inWhiteListUpdateTime;
	/**
	 * 应用大小
	 */
	private long appSize;
	/**
	 * 应用大小String
	 */
	private String appSizeString;
	/**
	 * 应用大小数组
	 */
	private String[] appSizeStrings;
	/**
	 * 软件垃圾大小
	 */
	private long junkSize;
	/**
	 * 选中状态
	 */
	private boolean select;
	/**
	 * 是否需要监听通知栏
	 */
	private boolean needListenNotification =false;

    /**
     * 排序用首字母
     */
    private String sortLetters;

	/**
	 * 采用此方法时，数据库主键{@link #id}和软件是否位于白名单{@link #inWhiteList }不能被复制
	 * @param appInfoBean 复制来源
	 */
	public void copyWithoutIdAndWhiteList(AppInfoBean appInfoBean){
		// A null source leaves this bean untouched.
		if(appInfoBean == null){
			return;
		}
		// Besides id and the whitelist flag, the whitelist update time, sizes, junk size,
		// selection, sort letters, usage fields and notification flag are also left as they were;
		// the PackageInfo is shared by reference, not copied.
		appName = appInfoBean.getAppName();
		packageInfo = appInfoBean.getPackageInfo();
		systemApp = appInfoBean.isSystemApp();
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public PackageInfo getPackageInfo() {
		return packageInfo;
	}

	public void setPackageInfo(PackageInfo packageInfo) {
		this.packageInfo = packageInfo;
	}

	public String getPackageName(){
		// An empty string is returned instead of null, so the converter always writes a non-null
		// pkg_name.
		String packageName = packageInfo != null ? packageInfo.packageName : null;
		if(packageName == null){
			packageName = "";
		}
		return packageName;
	}

	public int getVersionCode(){
		if(packageInfo != null){
			return packageInfo.versionCode;
		}
		return 0;
	}

	public String getVersionName(){
		// Same fallback as the package name: an empty string when no PackageInfo or no version
		// name is present.
		String versionName = packageInfo != null ? packageInfo.versionName : null;
		if(versionName == null){
			versionName = "";
		}
		return versionName;
	}

	/**
	 * PackageInfo times are milliseconds since the epoch; 0 is returned when no PackageInfo is
	 * held, which InstallTimeComparator places after any real install time.
	 */
	public long getFirstInstallTime() {
		if(packageInfo != null){
			return packageInfo.firstInstallTime;
		}
		return 0;
	}

	public long getLastUpdateTime() {
		if(packageInfo != null){
			return packageInfo.lastUpdateTime;
		}
		return 0;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public boolean isSystemApp() {
		return systemApp;
	}

	public void setSystemApp(boolean systemApp) {
		this.systemApp = systemApp;
	}

	public boolean isInWhiteList() {
		return inWhiteList;
	}

	/**
	 * @param inWhiteList 是否在白名单列表
	 */
	public void setInWhiteList(boolean inWhiteList) {
		this.inWhiteList = inWhiteList;
	}

	public long getAppSize() {
		return appSize;
	}

	public void setAppSize(long appSize) {
		this.appSize = appSize;
		// As in ApkFileInfo, the two formatted forms are derived only here, so they follow the
		// last size passed in.
		this.appSizeString = FileSizeUtils.computeFileSize(appSize);
		this.appSizeStrings = FileSizeUtils.computeFileSizeAndUnit(appSize, 1);
	}

	public String[] getAppSizeStrings() {
		return appSizeStrings;
	}

	public String getAppSizeString() {
		return appSizeString;
	}

	public long getJunkSize() {
		return junkSize;
	}

	public void setJunkSize(long junkSize) {
		// Unlike the app size, the junk size gets no formatted form.
		this.junkSize = junkSize;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public long getInWhiteListUpdateTime() {
		return inWhiteListUpdateTime;
	}

	/**
	 * @param inWhiteListUpdateTime 最近一次变化时间
	 */
	public void setInWhiteListUpdateTime(long inWhiteListUpdateTime) {
		this.inWhiteListUpdateTime = inWhiteListUpdateTime;
	}

	 public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

	/**
	 * Filled only through setLastTimeUsed; a bean never given a time keeps 0, which
	 * LastUsedComparator sorts after any later time.
	 */
	private long lastTimeUsed;
	/**
	 * 根据应用最新使用时间 排序
	 */
	public long getLastTimeUsed(){
        return lastTimeUsed;
    }

	public void setLastTimeUsed(long lastTimeUsed){this.lastTimeUsed = lastTimeUsed;}

	private boolean recentApp;
	public boolean isRecentApp(){
        return recentApp;
    }

	public void setRecentApp(boolean isRecentApp){this.recentApp = isRecentApp;}



	/**
	 * Defaults to false and is stored in the need_listen_notification column, which the version-2
	 * upgrade adds to older databases.
	 */
	public boolean isNeedListenNotification() {
		return needListenNotification;
	}

	public void setNeedListenNotification(boolean needListenNotification) {
		this.needListenNotification = needListenNotification;
	}
}
