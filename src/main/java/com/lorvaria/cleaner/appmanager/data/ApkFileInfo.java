/*
 * Holds what is known about one APK file on storage: its path, size, modification time, the
 * archive's PackageInfo, whether the same package is installed and with which version code, and a
 * selection flag. Package name and version are read through the held PackageInfo rather than
 * stored separately.
 */
package com.lorvaria.cleaner.appmanager.data;

import android.content.pm.PackageInfo;

import com.lorvaria.cleaner.utils.FileSizeUtils;

/**
 * Description：apk 文件数据结构
 */

public class ApkFileInfo {

	/** 应用名 */
	private String appName;
	/** 文件路径  */
	private String path;
	/** 文件大小  */
	private long size;
	/** 文件大小  */
	private String sizeString;
	/** 文件大小数组  */
	private String[] sizeStrings;
	/** 包信息  */
	private PackageInfo packageInfo;
	/** 当前包是否已安装  */
	private boolean install;
	/** 已安装应用软件版本号 */
	private int installVersionCode;
	/**
	 * 文件最后修改时间
	 */
	private long lastModifiedTime;
	/**
	 * 是否选中
	 */
	private boolean select;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
		// The two formatted sizes have no setters of their own, so setSize is the only place they
		// are refreshed and they always match the last size given here.
		this.sizeString = FileSizeUtils.computeFileSize(size);
		this.sizeStrings = FileSizeUtils.computeFileSizeAndUnit(size, 1);
	}

	public String getSizeString() {
		return sizeString;
	}

	public String[] getSizeStrings() {
		return sizeStrings;
	}

	public PackageInfo getPackageInfo() {
		return packageInfo;
	}

	public void setPackageInfo(PackageInfo packageInfo) {
		this.packageInfo = packageInfo;
	}

	/**
	 * Returns null when no PackageInfo was parsed, whereas AppInfoBean.getPackageName returns an
	 * empty string in that case.
	 */
	public String getPackageName(){
		if(packageInfo != null){
			return packageInfo.packageName;
		}
		return null;
	}

	/**
	 * Returns 0 when no PackageInfo is held, for example when the archive could not be parsed.
	 */
	public int getVersionCode(){
		if(packageInfo != null){
			return packageInfo.versionCode;
		}
		return 0;
	}

	/**
	 * Yields null both when no PackageInfo is held and when the archive declares no version name.
	 */
	public String getVersionName(){
		if(packageInfo != null){
			return packageInfo.versionName;
		}
		return null;
	}

	public boolean isInstall() {
		return install;
	}

	public void setInstall(boolean install) {
		this.install = install;
	}

	public int getInstallVersionCode() {
		return installVersionCode;
	}

	public void setInstallVersionCode(int installVersionCode) {
		this.installVersionCode = installVersionCode;
	}

	public long getLastModifiedTime() {
		return lastModifiedTime;
	}

	public void setLastModifiedTime(long lastModifiedTime) {
		this.lastModifiedTime = lastModifiedTime;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
