/*
 * Chooses the strategy by platform level. Below Android N it uses the /proc scan, and from N on it
 * uses the usage-stats and services strategy.
 */
package com.lorvaria.cleaner.boost.strategy;

import android.content.Context;
import android.os.Build;

public class BoostStrategyFactory {

    public static BoostStrategy getBoostStrategy(Context context) {
        BoostStrategy boostStrategy = null;

        // Each call builds a new strategy instance.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            boostStrategy = new ProcfsBoostStrategy(context);
        }else{
            boostStrategy = new UsageStatsBoostStrategy(context);
        }

        return boostStrategy;
    }

}
