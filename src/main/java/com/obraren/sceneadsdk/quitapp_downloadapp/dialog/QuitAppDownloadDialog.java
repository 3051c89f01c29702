package com.obraren.sceneadsdk.quitapp_downloadapp.dialog;

import com.obraren.sceneadsdk.outsideAd.tableplaque.OutsideAdTablePlaqueActivity;

/**
 * The dialog offering an app download when the user quits: the download ad of the position in the
 * extra "adPosition", and a close button, shown as the outside-app interstitial shows its ad.
 */
public class QuitAppDownloadDialog extends OutsideAdTablePlaqueActivity {
}
