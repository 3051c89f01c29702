/*
 * Platform names used as provider keys. OfferwallAdManager always loads from SELF.
 */
package com.obraren.sceneadsdk.offerwallAd.contas;

public interface PlatformAccounts {

    interface Platform {
        String SELF = "self";
        String YOUMI = "youmi";
        String LEDIAN = "ledian";
    }

}
