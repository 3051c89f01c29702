/*
 * Orders APK files by size, largest first; files of equal size compare as equal.
 */
package com.lorvaria.cleaner.appmanager.data;

import java.util.Comparator;

/**
 * Description：apk文件大小比较
 */

public class ApkFileSizeComparator implements Comparator<ApkFileInfo> {
	@Override
	public int compare(ApkFileInfo lhs, ApkFileInfo rhs) {
		if (lhs.getSize()>rhs.getSize())return -1;
		else if (lhs.getSize()==rhs.getSize())return 0;
		else return 1;
	}
}
