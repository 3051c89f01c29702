/*
 * Orders apps by lastTimeUsed, most recent first; beans never given a time keep 0 and sort after
 * any with a later time.
 */
package com.lorvaria.cleaner.appmanager.data;

import java.util.Comparator;

public class LastUsedComparator implements Comparator<AppInfoBean>{
    @Override
    public int compare(AppInfoBean o1, AppInfoBean o2) {
        if (o1.getLastTimeUsed() >o2.getLastTimeUsed()) {
            return -1;
        } else if (o1.getLastTimeUsed() == o2.getLastTimeUsed()) {
            return 0;
        }
        return 1;
    }
}
