/*
 * Orders apps by first install time, newest first; apps without a PackageInfo report 0 and sort
 * after those with a later time.
 */
package com.lorvaria.cleaner.appmanager.data;

import java.util.Comparator;

public class InstallTimeComparator implements Comparator<AppInfoBean> {
    @Override
    public int compare(AppInfoBean o1, AppInfoBean o2) {
        if (o1.getFirstInstallTime() > o2.getFirstInstallTime()) {
            return -1;
        } else if (o1.getFirstInstallTime() == o2.getFirstInstallTime()) {
            return 0;
        }
        return 1;
    }
}
