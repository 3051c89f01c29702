package com.obraren.sceneadsdk.ad.auto.component.loader;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdListener;
import com.obraren.sceneadsdk.core.AdLoadCallback;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtAdType1Loader;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtAdType2Loader;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtAdType3Loader;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtAdType4Loader;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtAdType6Loader;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtAdType7Loader;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtAdType8Loader;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtAdType9Loader;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtAdType10Loader;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtAdType11Loader;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtAdType12Loader;

public class GdtLoaderFactory {
    /**
     * Same shape as the other loader factories: source type first, then ad type, with null for any
     * other pair.
     */
    public static AdLoader createLoader(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem
            positionConfigItem, AdListener adListener, AdLoadCallback loadCallback, String bddPositionId) {
        // A null source or item matches no case and ends in null. A null getSourceType result
        // throws in the String switch.
        String source = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        switch (source) {
            case "GDT":
                // Type 5, and anything below 1 or above 12, has no loader and falls through to
                // null.
                switch (adType) {
                    case 1:
                        return new GdtAdType1Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 2:
                        return new GdtAdType2Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 3:
                        return new GdtAdType3Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 4:
                        return new GdtAdType4Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 6:
                        return new GdtAdType6Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 7:
                        return new GdtAdType7Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 8:
                        return new GdtAdType8Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 9:
                        return new GdtAdType9Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 10:
                        return new GdtAdType10Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 11:
                        return new GdtAdType11Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 12:
                        return new GdtAdType12Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                }
        }
        return null;
    }
}
