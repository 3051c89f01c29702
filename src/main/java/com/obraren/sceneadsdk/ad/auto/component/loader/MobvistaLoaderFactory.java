package com.obraren.sceneadsdk.ad.auto.component.loader;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdListener;
import com.obraren.sceneadsdk.core.AdLoadCallback;
import com.obraren.sceneadsdk.mobvistacore.adloaders.MobvistaAdType1Loader;
import com.obraren.sceneadsdk.mobvistacore.adloaders.MobvistaAdType2Loader;
import com.obraren.sceneadsdk.mobvistacore.adloaders.MobvistaAdType3Loader;
import com.obraren.sceneadsdk.mobvistacore.adloaders.MobvistaAdType4Loader;
import com.obraren.sceneadsdk.mobvistacore.adloaders.MobvistaAdType5Loader;
import com.obraren.sceneadsdk.mobvistacore.adloaders.MobvistaAdType6Loader;
import com.obraren.sceneadsdk.mobvistacore.adloaders.MobvistaAdType7Loader;

public class MobvistaLoaderFactory {
    /**
     * Handles only this source type, with ad types 1 to 7. Any other pair returns null.
     */
    public static AdLoader createLoader(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem
            positionConfigItem, AdListener adListener, AdLoadCallback loadCallback, String bddPositionId) {
        // A null source or item matches no case. A null getSourceType result throws in the String
        // switch.
        String source = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        switch (source) {
            // The match is case-sensitive, so the source type must be exactly this lowercase
            // string.
            case "mobvista":
                switch (adType) {
                    case 1:
                        return new MobvistaAdType1Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 2:
                        return new MobvistaAdType2Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 3:
                        return new MobvistaAdType3Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 4:
                        return new MobvistaAdType4Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 5:
                        return new MobvistaAdType5Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 6:
                        return new MobvistaAdType6Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 7:
                        return new MobvistaAdType7Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                }
        }
        return null;
    }
}
