// Stand-in for the infoc analytics SDK's configuration (com.cm.base.infoc.InfocConfig), which no
// registry serves: the analytics switch and the common fields sent with every packet.
package com.cm.base.infoc;

import android.content.ContentValues;
import android.os.Build;

import java.util.Locale;

public class InfocConfig {

    private static InfocConfig instance;

    private static boolean analyticsEnabled = true;

    private final ContentValues commonValues = new ContentValues();

    public static boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public static void setAnalyticsEnabled(boolean enabled) {
        analyticsEnabled = enabled;
    }

    public static synchronized InfocConfig getInstance() {
        if (instance == null) {
            instance = new InfocConfig();
        }
        return instance;
    }

    /**
     * Refreshes the fields that describe the device: system version, model, brand and language.
     */
    public void updateCommonFields() {
        commonValues.put("_osver", Build.VERSION.SDK_INT);
        commonValues.put("_model", Build.MODEL);
        commonValues.put("_brand", Build.BRAND);
        commonValues.put("_lang", Locale.getDefault().toString());
    }

    public ContentValues getCommonValues() {
        return new ContentValues(commonValues);
    }
}
