/*
 * Evaluates the runtime conditions behind two A/B test function ids.
 */
package com.veltatro.utils.abtest;

import com.veltatro.utils.VersionFlags;
import com.lorvaria.cleaner.AppContextHolder;

import java.util.Calendar;

class FunctionHandler {
    public static boolean handleFunctionADNetwork() {
        return VersionFlags.isWifiEnable(AppContextHolder.getContext());
    }

    public static boolean handleFunctionADTime(int hourStart, int hourend) {
        final Calendar instance = Calendar.getInstance();
        // The start hour is inclusive and the end hour exclusive, in the default time zone: 9 and
        // 18 pass from 9:00 to 17:59, while 22 and 6 never pass.
        return instance.get(Calendar.HOUR_OF_DAY) >= hourStart && instance.get(Calendar.HOUR_OF_DAY) < hourend;
    }
}
