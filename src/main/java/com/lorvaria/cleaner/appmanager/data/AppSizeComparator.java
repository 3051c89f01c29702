/*
 * Orders apps by appSize, largest first; equal sizes compare as equal, so a stable sort keeps
 * their existing order.
 */
package com.lorvaria.cleaner.appmanager.data;

import java.util.Comparator;

/**
 * Description：应用软件大小比较
 */

public class AppSizeComparator implements Comparator<AppInfoBean>{
	@Override
	public int compare(AppInfoBean lhs, AppInfoBean rhs) {
		if (lhs.getAppSize()>rhs.getAppSize())
			return -1;
		else if (lhs.getAppSize()==rhs.getAppSize())
			return 0;
		else return 1;
	}
}
