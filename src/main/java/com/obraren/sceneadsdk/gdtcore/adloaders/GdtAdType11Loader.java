package com.obraren.sceneadsdk.gdtcore.adloaders;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdListener;
import com.obraren.sceneadsdk.core.AdLoadCallback;

/**
 * Gdt ads of style type 11.
 */
public class GdtAdType11Loader extends AdLoader {
    public GdtAdType11Loader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
            AdListener adListener, AdLoadCallback loadCallback, String bddPositionId) {
        super(activity, source, positionConfigItem, adListener, loadCallback, bddPositionId);
    }
}
