/*
 * Orders apps by white-list update time, smaller value first: 100 sorts before 200, and equal
 * times give 0. Comparing the longs rather than subtracting them keeps the int result from
 * overflowing.
 */
package com.lorvaria.cleaner.setting.comparator;

import com.lorvaria.cleaner.appmanager.data.AppInfoBean;

import java.util.Comparator;

public class WhiteListUpdateTimeComparator implements Comparator<AppInfoBean>{

    @Override
    public int compare(AppInfoBean lhs, AppInfoBean rhs) {
        long lhsUpdateTime = lhs.getInWhiteListUpdateTime();
        long rhsUpdateTime = rhs.getInWhiteListUpdateTime();
        if(lhsUpdateTime < rhsUpdateTime){
            return -1;
        }else if(lhsUpdateTime > rhsUpdateTime){
            return 1;
        }else {
            return 0;
        }
    }
}
