package com.obraren.sceneadsdk.csjcore.adloaders;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdListener;
import com.obraren.sceneadsdk.core.AdLoadCallback;

/**
 * Csj ads of style type 17.
 */
public class CsjAdType17Loader extends AdLoader {
    public CsjAdType17Loader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
            AdListener adListener, AdLoadCallback loadCallback, String bddPositionId) {
        super(activity, source, positionConfigItem, adListener, loadCallback, bddPositionId);
    }
}
