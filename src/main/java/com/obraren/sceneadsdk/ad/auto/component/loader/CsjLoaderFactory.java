package com.obraren.sceneadsdk.ad.auto.component.loader;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdListener;
import com.obraren.sceneadsdk.core.AdLoadCallback;
import com.obraren.sceneadsdk.csjcore.adloaders.CsjAdType1Loader;
import com.obraren.sceneadsdk.csjcore.adloaders.CsjAdType2Loader;
import com.obraren.sceneadsdk.csjcore.adloaders.CsjAdType4Loader;
import com.obraren.sceneadsdk.csjcore.adloaders.CsjAdType5Loader;
import com.obraren.sceneadsdk.csjcore.adloaders.CsjAdType6Loader;
import com.obraren.sceneadsdk.csjcore.adloaders.CsjAdType7Loader;
import com.obraren.sceneadsdk.csjcore.adloaders.CsjAdType8Loader;
import com.obraren.sceneadsdk.csjcore.adloaders.CsjAdType9Loader;
import com.obraren.sceneadsdk.csjcore.adloaders.CsjAdType10Loader;
import com.obraren.sceneadsdk.csjcore.adloaders.CsjAdType11Loader;
import com.obraren.sceneadsdk.csjcore.adloaders.CsjAdType12Loader;
import com.obraren.sceneadsdk.csjcore.adloaders.CsjAdType13Loader;
import com.obraren.sceneadsdk.csjcore.adloaders.CsjAdType14Loader;
import com.obraren.sceneadsdk.csjcore.adloaders.CsjAdType15Loader;
import com.obraren.sceneadsdk.csjcore.adloaders.CsjAdType16Loader;
import com.obraren.sceneadsdk.csjcore.adloaders.CsjAdType17Loader;
import com.obraren.sceneadsdk.csjcore.adloaders.CsjAdType20Loader;
import com.obraren.sceneadsdk.csjcore.adloaders.CsjAdType21Loader;
import com.obraren.sceneadsdk.csjcore.adloaders.CsjAdType22Loader;
import com.obraren.sceneadsdk.csjcore.adloaders.CsjAdType23Loader;

/**
 * Picks a loader class from the source type and the position's ad type. Every loader gets the same
 * six arguments.
 */
public class CsjLoaderFactory {
    public static AdLoader createLoader(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem
            positionConfigItem, AdListener adListener, AdLoadCallback loadCallback, String bddPositionId) {
        // A null source or item yields values that match no case, so the method returns null
        // instead of throwing.
        String source = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        // getSourceType must not return null, because a switch on a null String throws
        // NullPointerException. Matching is exact and case-sensitive.
        switch (source) {
            case "CSJ":
                // Types 3, 18 and 19 have no loader here and fall through to null, as does any
                // type above 23.
                switch (adType) {
                    case 1:
                        return new CsjAdType1Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 2:
                        return new CsjAdType2Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 4:
                        return new CsjAdType4Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 5:
                        return new CsjAdType5Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 6:
                        return new CsjAdType6Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 7:
                        return new CsjAdType7Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 8:
                        return new CsjAdType8Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 9:
                        return new CsjAdType9Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 10:
                        return new CsjAdType10Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 11:
                        return new CsjAdType11Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 12:
                        return new CsjAdType12Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 13:
                        return new CsjAdType13Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 14:
                        return new CsjAdType14Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 15:
                        return new CsjAdType15Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 16:
                        return new CsjAdType16Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 17:
                        return new CsjAdType17Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 20:
                        return new CsjAdType20Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 21:
                        return new CsjAdType21Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 22:
                        return new CsjAdType22Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 23:
                        return new CsjAdType23Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                }

        }
        // Null means no loader for this source and type pair, so callers must check for it.
        return null;
    }
}
