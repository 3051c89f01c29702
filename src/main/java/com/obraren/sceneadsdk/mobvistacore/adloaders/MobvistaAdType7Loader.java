package com.obraren.sceneadsdk.mobvistacore.adloaders;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdListener;
import com.obraren.sceneadsdk.core.AdLoadCallback;

/**
 * Mobvista ads of style type 7.
 */
public class MobvistaAdType7Loader extends AdLoader {
    public MobvistaAdType7Loader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
            AdListener adListener, AdLoadCallback loadCallback, String bddPositionId) {
        super(activity, source, positionConfigItem, adListener, loadCallback, bddPositionId);
    }
}
