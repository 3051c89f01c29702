package com.obraren.sceneadsdk.csjcore.adloaders;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdListener;
import com.obraren.sceneadsdk.core.AdLoadCallback;

/**
 * Csj ads of style type 20.
 */
public class CsjAdType20Loader extends AdLoader {
    public CsjAdType20Loader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
            AdListener adListener, AdLoadCallback loadCallback, String bddPositionId) {
        super(activity, source, positionConfigItem, adListener, loadCallback, bddPositionId);
    }
}
