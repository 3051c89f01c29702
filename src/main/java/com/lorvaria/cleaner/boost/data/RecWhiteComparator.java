/*
 * Puts apps without the recWhite flag first, then sorts each group by memory size, largest first;
 * for example, unflagged 5 MB and 2 MB apps precede any flagged app.
 */
package com.lorvaria.cleaner.boost.data;

import java.util.Comparator;

public class RecWhiteComparator implements Comparator<AppInfo> {
    @Override
    public int compare(AppInfo lInfo, AppInfo rInfo) {
        boolean lWhite = lInfo.isRecWhite();
        boolean rWhite = rInfo.isRecWhite();
        if(lWhite == rWhite) {
            return lInfo.getMemorySize() > rInfo.getMemorySize() ? -1 : (lInfo.getMemorySize() < rInfo.getMemorySize() ? 1 : 0);
        }else {
            return !lInfo.isRecWhite() ? -1 : 1;
        }
    }
}
