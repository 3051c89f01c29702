package com.obraren.sceneadsdk.ad.auto.component.loader;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdListener;
import com.obraren.sceneadsdk.core.AdLoadCallback;
import com.obraren.sceneadsdk.kuaishoucore.adloaders.KuaiShouAdType1Loader;
import com.obraren.sceneadsdk.kuaishoucore.adloaders.KuaiShouAdType2Loader;
import com.obraren.sceneadsdk.kuaishoucore.adloaders.KuaiShouAdType3Loader;
import com.obraren.sceneadsdk.kuaishoucore.adloaders.KuaiShouAdType4Loader;
import com.obraren.sceneadsdk.kuaishoucore.adloaders.KuaiShouAdType5Loader;
import com.obraren.sceneadsdk.kuaishoucore.adloaders.KuaiShouAdType6Loader;
import com.obraren.sceneadsdk.kuaishoucore.adloaders.KuaiShouAdType7Loader;

public class KuaiShouLoaderFactory {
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
            case "KuaiShou":
                // Types outside 1 to 7 fall through to the null return.
                switch (adType) {
                    case 1:
                        return new KuaiShouAdType1Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 2:
                        return new KuaiShouAdType2Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 3:
                        return new KuaiShouAdType3Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 4:
                        return new KuaiShouAdType4Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 5:
                        return new KuaiShouAdType5Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 6:
                        return new KuaiShouAdType6Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                    case 7:
                        return new KuaiShouAdType7Loader(activity, adSource, positionConfigItem, adListener, loadCallback, bddPositionId);
                }
        }
        return null;
    }
}
