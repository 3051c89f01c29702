/*
 * Persists how many times the power-boost dialog has been shown, in the private "boost_sp"
 * preferences under "key_show_powerboostdialog_count", and keeps an in-memory copy. Reads use the
 * cached value first. Saves update the cache and then write to the preferences synchronously.
 */
package com.lorvaria.cleaner.boost.model;

import android.content.Context;
import android.content.SharedPreferences;

public class PowerboostDialogStore {

    private Context context = null;

    /**
     * Null until the first read or save. Once it is set, reads never touch the preferences again,
     * so this instance does not see changes made to the file by other code.
     */
    private Integer cachedShowCount = null;

    public PowerboostDialogStore(Context context) {
        this.context = context;
    }

    public int getShowPowerboostDialogCount() {
        if (cachedShowCount != null) {
            return cachedShowCount;
        }

        // With no context and nothing cached, 0 is returned but not cached, so a later call still
        // tries the preferences.
        if (context == null) {
            return 0;
        }

        cachedShowCount = context.getSharedPreferences("boost_sp", Context.MODE_PRIVATE)
                .getInt("key_show_powerboostdialog_count", 0);

        return cachedShowCount;
    }

    public void saveShowPowerboostDialogCount(final int count) {
        cachedShowCount = count;

        // The runnable writes the count to the preferences as well.
        Runnable saveR = new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    return;
                }

                SharedPreferences.Editor editor = context.getSharedPreferences("boost_sp", Context.MODE_PRIVATE).edit();

                editor.putInt("key_show_powerboostdialog_count", count);

                editor.commit();
            }
        };
        // run() executes directly on the caller's thread, so commit() blocks on disk I/O before
        // this method returns.
        saveR.run();
    }

}
