/*
 * Receives a package name when points are earned for it.
 */
package com.obraren.sceneadsdk.offerwallAd.listener;

public interface PointsEarnListener {
    void onPointsEarn(String pkgName);
}
