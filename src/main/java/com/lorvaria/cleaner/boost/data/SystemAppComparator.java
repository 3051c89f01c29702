/*
 * Puts non-system apps before system apps, then sorts each group by memory size descending; for
 * example, a 10 MB user app precedes a 1 MB one, and both precede system apps.
 */
package com.lorvaria.cleaner.boost.data;

import java.util.Comparator;

public class SystemAppComparator implements Comparator<AppInfo> {
    @Override
    public int compare(AppInfo lInfo, AppInfo rInfo) {
        boolean lSystem = lInfo.isSystemApp();
        boolean rSystem = rInfo.isSystemApp();
        if (lSystem ^ rSystem) {
            return !lInfo.isSystemApp() ? -1 : 1;
        }else {
            return lInfo.getMemorySize() > rInfo.getMemorySize() ? -1
                    : (lInfo.getMemorySize() < rInfo.getMemorySize() ? 1 : 0);
        }
    }
}
