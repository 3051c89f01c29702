package com.obraren.sceneadsdk.kuaishoucore.adloaders;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdListener;
import com.obraren.sceneadsdk.core.AdLoadCallback;

/**
 * KuaiShou ads of style type 1.
 */
public class KuaiShouAdType1Loader extends AdLoader {
    public KuaiShouAdType1Loader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
            AdListener adListener, AdLoadCallback loadCallback, String bddPositionId) {
        super(activity, source, positionConfigItem, adListener, loadCallback, bddPositionId);
    }
}
